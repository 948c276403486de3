/*
 * Report form. The user types a reason and may attach up to 4 images before submitting. Each image
 * picked in Matisse is uploaded right away. On success, its preview goes into listimage and the
 * returned URL into stringList. Those two lists stay index-aligned, so a delete by position
 * removes the matching preview and URL. Submitting joins the URLs with "|" and sends them with the
 * text and the "userid" intent extra. On success the handler closes the screen after 1.5 seconds.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.ModifyImageAdaptre;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.LookImageBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.bean.UploadBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.GetFileAbsolutePath;
import com.evvanor.popo.utils.GifSizeFilter;
import com.evvanor.popo.utils.ResponeThrowable;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportActivity extends MyBaseArmActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.suggestText)
    EditText suggestText;
    @BindView(R.id.addImBbtn)
    TextView addImBbtn;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.subBtn)
    Button subBtn;
    /**
     * Previews shown in the grid. Entry i belongs to the URL at stringList index i.
     */
    List<LookImageBean> listimage;
    ModifyImageAdaptre modifyImageAdaptre;
    PromptDialog promptDialog;
    /**
     * Rebuilt for every selected file. Each upload callback captures its own copy through the
     * final local preview.
     */
    LookImageBean lookImageBean;
    /**
     * Server URLs of the uploaded images, in the same order as listimage.
     */
    List<String> stringList;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarTitle.setText("举报");

        listimage = new ArrayList<>();
        stringList = new ArrayList<>();
        promptDialog = new PromptDialog(this);
        modifyImageAdaptre = new ModifyImageAdaptre();
        recycler.setAdapter(modifyImageAdaptre);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        // The delete callback removes the same position from both lists, which keeps the previews
        // and URLs aligned.
        modifyImageAdaptre.setOnClickdelete(new ModifyImageAdaptre.OnClickSel() {
            @Override
            public void del(int position) {
                // With either list empty, nothing is removed and the grid is left as it is.
                if (listimage.size() > 0) {
                    if (stringList.size() > 0) {
                        stringList.remove(position);
                        listimage.remove(position);
                        modifyImageAdaptre.notifyDataSetChanged();
                    }
                }
            }

            // Tapping an image to look at it has no effect on this screen.
            @Override
            public void look(int position) {

            }
        });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the prompt dialog so it is not left attached to a destroyed window.
        promptDialog.dismiss();
    }

    @OnClick({R.id.addImBbtn, R.id.subBtn})
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view))
            return;

        // The keyboard is hidden before any dialog or picker appears.
        hideKeyboard(view);
        int id = view.getId();
        if (id == R.id.addImBbtn) {
            // The image count is read from the uploaded pictures. At 4 the picker is not
            // opened; with 1 shown it allows 3 more.
            if (listimage.size() >= 4) {
                promptDialog.showError("最多上传4张");
            } else {
                selectMatisse(4 - listimage.size());
            }
        }else if (id == R.id.subBtn) {
            // A message that is blank after trimming stops the submit before any request is sent.
            if (TextUtils.isEmpty(suggestText.getText().toString().trim())){
                promptDialog.showError("必填项不可为空");
                return;
            }
            // With URLs a and b, the loop builds "a|b|" and the substring drops the trailing bar,
            // giving "a|b". With no images, an empty string is sent.
            String images="";
            if (stringList.size()>0){
                for (int x=0;x<stringList.size();x++){
                    images +=stringList.get(x)+"|";
                }
                images=images.substring(0,images.length()-1);
            }
            // getStringExtra returns null when the starting intent carries no "userid" extra, and
            // that value is passed on as it is.
            HttpUtils.getInstance().getApiServer().report(getIntent().getStringExtra("userid"),suggestText.getText().toString().trim(),images).enqueue(new Callback<UnifiedBean>() {
                @Override
                public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                    UnifiedBean unifiedBean=response.body();
                    // A null body, for example from a non-2xx HTTP status, shows a generic failure
                    // message; a body with a non-200 code shows the server's message.
                    if (unifiedBean!=null){
                        if (unifiedBean.getCode()==200){
                            promptDialog.showSuccess("举报成功");
                            // The delay gives the success dialog 1500 ms on screen before the
                            // handler's message 1 finishes the activity.
                            handler.sendEmptyMessageDelayed(1,1500);
                        }else {
                            promptDialog.showError(unifiedBean.getMsg());
                        }
                    }else {
                        promptDialog.showError("举报失败");
                    }
                }

                @Override
                public void onFailure(Call<UnifiedBean> call, Throwable t) {
                    showToast(ResponeThrowable.unifiedError(ReportActivity.this,t).getMessage());
                }
            });
        }
    }
    /**
     * Opens the Matisse image picker, which may also take photos. maxSelectable caps how many
     * images can be picked in this round. The chosen paths come back in onActivityResult under
     * request code 1007.
     */
    public void selectMatisse(int maxSelectable) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.evvanor.popo.photoPicker"))
                .maxSelectable(maxSelectable)
                .addFilter(new GifSizeFilter(180, 180, 5 * Filter.K * Filter.K))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .theme(R.style.Matisse_Dracula)
                .forResult(1007);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed finish runs on that thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == RESULT_OK && requestCode == 1007) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            // One upload is started per selected path, and the uploads run concurrently. The lists
            // therefore grow in the order the responses arrive, which is not necessarily the order
            // the images were picked.
            for (int i = 0; i < mSelected.size(); i++) {
                // The progress dialog is shown on every iteration, and every callback dismisses
                // it, on success or failure alike.
                progressDialogShow("上传中...");
                lookImageBean = new LookImageBean();
                lookImageBean.setImage("file://" + mSelected.get(i));
                lookImageBean.setStatus(1);
                lookImageBean.setShow(true);
                // The preview joins listimage together with its URL, only if its upload succeeds.
                final LookImageBean preview = lookImageBean;

                Map<String, RequestBody> map = new HashMap<>();
                // The absolute path is resolved through a file Uri built from the picked path.
                File file = new File(GetFileAbsolutePath.getFileAbsolutePath(this, Uri.fromFile(new File(mSelected.get(i)))));
                // The map key becomes the multipart part name, so it carries the filename into the
                // Content-Disposition header. For photo.jpg the part is named file with filename
                // photo.jpg.
                map.put("file\"; filename=\"" + file.getName() + "\"", RequestBody.create(MediaType.parse(getMimeType(file)), file));
                HttpUtils.getInstance().getApiServer().upload(map).enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        UploadBean uploadBean = response.body();
                        if (uploadBean != null) {
                            if (uploadBean.getCode()==200){
                                // The preview and the URL are added in the same callback, which
                                // keeps the two lists at the same length and index order.
                                listimage.add(preview);
                                modifyImageAdaptre.setNewData(listimage);
                                stringList.add(uploadBean.getData().getUrl());
                                progressDialogDismiss();
                            }else {
                                progressDialogDismiss();
                                promptDialog.showError(uploadBean.getMsg());
                            }
                        } else {
                            progressDialogDismiss();
                            showToast("上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        progressDialogDismiss();
                        showToast(ResponeThrowable.unifiedError(ReportActivity.this, t).getMessage());
                    }
                });
            }
        }
    }
}
