/*
 * Collects a written suggestion and up to four pictures, then sends them to the server as
 * feedback. Pictures picked in the Matisse picker come back through onActivityResult, which
 * uploads each one separately. Each successful upload adds a preview to listimage, which drives
 * the grid, and the returned URL to stringList. Submitting joins those URLs with "|" and posts
 * them with the trimmed text. A 200 reply shows success, and the handler closes the screen 1.5
 * seconds later.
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

//意见反馈
public class FeedbackActivity extends MyBaseArmActivity {
    /**
     * Created in initData and dismissed in onDestroy; shows the error and success prompts for both
     * uploads and submission.
     */
    PromptDialog promptDialog;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.suggestText)
    EditText suggestText;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.addImBbtn)
    TextView addImBbtn;
    @BindView(R.id.subBtn)
    Button subBtn;
    LookImageBean lookImageBean;
    /**
     * The list the grid adapter shows, handed over through setNewData after each successful
     * upload.
     */
    List<LookImageBean> listimage;
    List<String> stringList;
    ModifyImageAdaptre modifyImageAdaptre;

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so finish
     * runs there; only message 1, posted after a successful submit, does anything.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1){
                finish();
            }
        }
    };
    /**
     * Builds the Dagger component from the app-wide component and injects this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarTitle.setText("意见反馈");
        listimage = new ArrayList<>();
        stringList = new ArrayList<>();
        promptDialog = new PromptDialog(this);
        modifyImageAdaptre = new ModifyImageAdaptre();
        recycler.setAdapter(modifyImageAdaptre);
        // Four columns, so the four-picture cap fits in a single row.
        recycler.setLayoutManager(new GridLayoutManager(this,4));
        modifyImageAdaptre.setOnClickdelete(new ModifyImageAdaptre.OnClickSel() {
            @Override
            public void del(int position) {
                // Removes the same index from both lists so each preview stays paired with its
                // uploaded URL.
                if (listimage.size() > 0 && stringList.size() > 0){
                    stringList.remove(position);
                    listimage.remove(position);
                    modifyImageAdaptre.notifyDataSetChanged();
                }
            }

            @Override
            public void look(int position) {
                //不需要
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        promptDialog.dismiss();
    }

    @OnClick({R.id.addImBbtn, R.id.subBtn})
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view)){
            return;
        }
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.addImBbtn:
                // The cap counts the uploaded pictures. With 1 shown, the picker allows 4 - 1 = 3
                // more.
                if (listimage.size() >= 4){
                    promptDialog.showError("最多上传4张");
                    return;
                }
                selectMatisse(4-listimage.size());
                break;
            case R.id.subBtn:
                // The text is trimmed first, so input of only spaces counts as empty and nothing
                // is sent.
                if (TextUtils.isEmpty(suggestText.getText().toString().trim())){
                    promptDialog.showError("必填项不可为空");
                    return;
                }
                // For URLs a and b the loop builds "a|b|", and substring drops the last bar to
                // give "a|b"; with no pictures an empty string is sent.
                String images = "";
                if (stringList.size() > 0){
                    for (int i = 0; i < stringList.size(); i++) {
                        images += stringList.get(i) + "|";
                    }
                    images = images.substring(0,images.length()-1);
                }

                // On Android, Retrofit's enqueue delivers these callbacks on the main thread, so
                // they can touch the dialogs and views directly.
                HttpUtils.getInstance().getApiServer().feedback(suggestText.getText().toString().trim(),images).enqueue(new Callback<UnifiedBean>() {
                    @Override
                    public void onResponse(@NonNull Call<UnifiedBean> call, @NonNull Response<UnifiedBean> response) {
                        UnifiedBean unifiedBean = response.body();
                        // A null body means no usable reply, for example an HTTP error status, so
                        // a generic failure is shown.
                        if (unifiedBean != null){
                            if (unifiedBean.getCode() == 200){
                                promptDialog.showSuccess("反馈成功");
                                // The 1500 ms delay leaves the success prompt visible before the
                                // handler finishes the activity.
                                handler.sendEmptyMessageDelayed(1,1500);
                            }else {
                                promptDialog.showError(unifiedBean.getMsg());
                            }
                        }else {
                            promptDialog.showError("反馈失败");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<UnifiedBean> call, @NonNull Throwable t) {
                        // Network or conversion errors are turned into a readable message by
                        // ResponeThrowable.unifiedError.
                        showToast(ResponeThrowable.unifiedError(FeedbackActivity.this, t).getMessage());
                    }
                });
                break;
            default:
                break;
        }
    }

    //开始去选择图片
    public void selectMatisse(int count) {
        // count caps how many images one pick may return. The camera writes through the given file
        // provider authority, and request code 1007 is what onActivityResult checks for.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.evvanor.popo.photoPicker"))
                .maxSelectable(count)
                .addFilter(new GifSizeFilter(180, 180, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .theme(R.style.Matisse_Dracula)
                .forResult(1007);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves both lists untouched.
        if (resultCode == RESULT_OK && requestCode == 1007) {
            for (String path : Matisse.obtainPathResult(data)) {
                // The progress dialog is shown once per picked path, and each upload callback
                // dismisses it, whether it succeeds or fails.
                progressDialogShow("上传中...");
                lookImageBean = new LookImageBean();
                lookImageBean.setImage("file://" + path);
                lookImageBean.setShow(true);
                lookImageBean.setStatus(1);
                // The field lookImageBean is replaced on the next loop pass before this upload
                // answers, so the callback captures this final local instead.
                final LookImageBean preview = lookImageBean;
                Map<String, RequestBody> partMap = new HashMap();
                File file = new File(GetFileAbsolutePath.getFileAbsolutePath(this, Uri.fromFile(new File(path))));

                // Retrofit puts the map key into the part header, so a file photo.jpg yields
                // name="file"; filename="photo.jpg", with the content type taken from getMimeType.
                partMap.put("file\"; filename=\"" + file.getName() + "\"", RequestBody.create(MediaType.parse(getMimeType(file)), file));
                HttpUtils.getInstance().getApiServer().upload(partMap).enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(@NonNull Call<UploadBean> call, @NonNull Response<UploadBean> response) {
                        UploadBean uploadBean = response.body();
                        if (uploadBean != null) {
                            if (uploadBean.getCode() == 200) {
                                // On code 200 the preview joins listimage and the returned URL
                                // joins stringList together, so their positions stay one picture.
                                listimage.add(preview);
                                modifyImageAdaptre.setNewData(listimage);
                                // Uploads answer independently, so pictures join the lists in the
                                // order their replies arrive, not the order they were picked.
                                stringList.add(uploadBean.getData().getUrl());
                                progressDialogDismiss();
                            } else {
                                progressDialogDismiss();
                                promptDialog.showError(uploadBean.getMsg());
                            }

                        } else {
                            progressDialogDismiss();
                            showToast("上传失败");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<UploadBean> call, @NonNull Throwable t) {
                        progressDialogDismiss();
                        showToast(ResponeThrowable.unifiedError(FeedbackActivity.this, t).getMessage());
                    }
                });
            }
        }
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Gives the base activity the layout to inflate.
        return R.layout.activity_feedback;
    }
}
