/*
 * Keeps one list, listimage, as the source for a four-column grid, the gallery preview and
 * deletions by position. Every change goes through the server first, as a delete or as an upload
 * followed by updatePicOrVideo, and a success answer triggers getUserInfo, whose reply rebuilds
 * listimage from the user's pictures. The editing flag is shared state: the determine button flips
 * it, each rebuilt entry copies it, and the upload button is hidden while it is set. A progress
 * dialog opened for a change stays up through the reload and closes when the reload answers or any
 * step fails.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvanor.popo.R;
import com.evvanor.popo.activity.utils.PreviewGalleryActivity;
import com.evvanor.popo.adapter.ModifyImageAdaptre;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.GetUserInfoBean;
import com.evvanor.popo.bean.LookImageBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.bean.UploadBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.GifSizeFilter;
import com.evvanor.popo.utils.ResponeThrowable;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.io.File;
import java.io.Serializable;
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

/**
 * My photos: the own pictures with their review status. Pictures are added from the picker
 * (upload, then updatePicOrVideo type 1) and deleted in edit mode; each change reloads the list.
 */
public class PhotoUploadActivity extends MyBaseArmActivity {

    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.determineBtn)
    TextView determineBtn;
    @BindView(R.id.imagerecycler)
    RecyclerView imagerecycler;
    @BindView(R.id.uploadBtn)
    Button uploadBtn;
    ModifyImageAdaptre modifyImageAdaptre;
    PromptDialog promptDialog;
    /**
     * Rebuilt in place by each reload and handed to the adapter; look and del index it with the
     * adapter's position, so it must match what the grid shows.
     */
    List<LookImageBean> listimage;
    /**
     * Edit mode: the delete marks show, and reloaded pictures keep them.
     */
    boolean editing = false;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_photo_upload;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
        listimage = new ArrayList<>();
        modifyImageAdaptre = new ModifyImageAdaptre();
        imagerecycler.setLayoutManager(new GridLayoutManager(this, 4));
        imagerecycler.setAdapter(modifyImageAdaptre);
        modifyImageAdaptre.setOnClickdelete(new ModifyImageAdaptre.OnClickSel() {
            @Override
            public void look(int pos) {
                // A tap before the first load has answered finds the list empty and does nothing.
                if (listimage.size() > 0) {
                    Intent intent = new Intent(PhotoUploadActivity.this, PreviewGalleryActivity.class);
                    // The position goes as a String because PreviewGalleryActivity reads it with
                    // getStringExtra and Integer.parseInt; for example the third cell sends "2".
                    intent.putExtra("currentPosition", pos + "");
                    // The whole list is passed so the preview can page through every picture; it
                    // reads each entry's image address.
                    intent.putExtra("photoList", (Serializable) listimage);
                    ArmsUtils.startActivity(intent);
                }
            }

            @Override
            public void del(int pos) {
                if (listimage.size() > 0) {
                    // The dialog stays open until the reload that afterUpdate starts has answered,
                    // or until a step fails.
                    progressDialogShow("删除中");
                    HttpUtils.getInstance()
                            .getApiServer()
                            .deletePicOrVideo(listimage.get(pos).getImageid())
                            .enqueue(new Callback<UnifiedBean>() {
                                @Override
                                public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                                    // A null body means the delete was not confirmed; afterUpdate
                                    // then shows this text.
                                    afterUpdate(response.body(), "删除失败");
                                }

                                @Override
                                public void onFailure(Call<UnifiedBean> call, Throwable t) {
                                    // Nothing reloads after a transport failure, so the dialog is
                                    // closed here.
                                    progressDialogDismiss();
                                    showToast(ResponeThrowable.unifiedError(PhotoUploadActivity.this, t).getMessage());
                                }
                            });
                }
            }
        });
        // Initial fill of the grid; edit mode is off, so the loaded entries start without delete
        // marks.
        loadataImage();
    }

    /**
     * A change the server took reloads the list, whose answer closes the progress dialog.
     */
    private void afterUpdate(UnifiedBean unifiedBean, String failure) {
        // Both failure branches close the dialog here because no reload follows; failure is the
        // caller's text for a missing body.
        if (unifiedBean != null) {
            if (unifiedBean.getCode() == 200) {
                loadataImage();
            } else {
                progressDialogDismiss();
                promptDialog.showError(unifiedBean.getMsg());
            }
        } else {
            progressDialogDismiss();
            showToast(failure);
        }
    }

    private void loadataImage() {
        // Asks for the profile of the "userid" extra with the stored latitude and longitude, each
        // an empty string when never saved; only its picture list is used here.
        HttpUtils.getInstance()
                .getApiServer()
                .getUserInfo(getIntent().getStringExtra("userid"),
                        (String) SharedPreferencesUtils.getParam(this, "latitude", ""),
                        (String) SharedPreferencesUtils.getParam(this, "longitude", ""))
                .enqueue(new Callback<GetUserInfoBean>() {
                    @Override
                    public void onResponse(Call<GetUserInfoBean> call, Response<GetUserInfoBean> response) {
                        // Closed first so every outcome of the reload ends the dialog that a
                        // delete or upload opened.
                        progressDialogDismiss();
                        GetUserInfoBean getUserInfoBean = response.body();
                        if (getUserInfoBean != null) {
                            if (getUserInfoBean.getCode() == 200) {
                                // Cleared only on success, so an error answer leaves the previous
                                // pictures showing.
                                listimage.clear();
                                // On code 200 the data and its picture list must be present, or
                                // this loop throws.
                                for (GetUserInfoBean.PicBean pic : getUserInfoBean.getData().getPic()) {
                                    LookImageBean lookImageBean = new LookImageBean();
                                    lookImageBean.setImage(pic.getUrl());
                                    lookImageBean.setImageid(pic.getId());
                                    lookImageBean.setStatus(pic.getStatus());
                                    // Copying editing keeps delete marks on pictures reloaded
                                    // while editing, for example after deleting one.
                                    lookImageBean.setShow(editing);
                                    listimage.add(lookImageBean);
                                }
                                modifyImageAdaptre.setNewData(listimage);
                            } else {
                                promptDialog.showError(getUserInfoBean.getMsg());
                            }
                        } else {
                            promptDialog.showError("请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserInfoBean> call, Throwable t) {
                        progressDialogDismiss();
                        showToast(ResponeThrowable.unifiedError(PhotoUploadActivity.this, t).getMessage());
                    }
                });
    }

    @OnClick({R.id.backBtn, R.id.determineBtn, R.id.uploadBtn})
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            // Toggles edit mode (label "完成") and browsing (label "编辑"); uploading waits for the
            // end of editing.
            case R.id.determineBtn:
                // Marks are set on every entry and the whole grid is redrawn, since each cell
                // reads its own show flag.
                editing = !editing;
                determineBtn.setText(editing ? "完成" : "编辑");
                for (LookImageBean lookImageBean : listimage) {
                    lookImageBean.setShow(editing);
                }
                modifyImageAdaptre.notifyDataSetChanged();
                uploadBtn.setVisibility(editing ? View.GONE : View.VISIBLE);
                break;
            case R.id.uploadBtn:
                // Up to nine images, pictures only, portrait; GifSizeFilter gets 5 * Filter.K *
                // Filter.K, which is 5,242,880 with Matisse's K of 1024, and request code 1007 is
                // matched in onActivityResult.
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(9)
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
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled pick gives a different result code and returns no
        // paths.
        if (resultCode == RESULT_OK && requestCode == 1007) {
            // Each picked path gets its own upload chain and reload; with three picks, three
            // reloads rebuild listimage.
            for (String path : Matisse.obtainPathResult(data)) {
                uploadImage(path);
            }
        }
    }

    /**
     * Sends the file, then registers the returned address as a picture (type 1).
     */
    private void uploadImage(String path) {
        progressDialogShow("上传中...");
        Map<String, RequestBody> partMap = new HashMap<>();
        File file = new File(path);
        // The key embeds the file name after the part name; for a.jpg it is file";
        // filename="a.jpg, whose quotes close and reopen the name value in the part's header.
        partMap.put("file\"; filename=\"" + file.getName() + "\"", RequestBody.create(MediaType.parse(getMimeType(file)), file));
        HttpUtils.getInstance().getApiServer().upload(partMap).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                UploadBean uploadBean = response.body();
                if (uploadBean != null) {
                    // The second call runs only after the file is stored, using the URL the upload
                    // returned; its outcome goes to afterUpdate the same way a delete's does.
                    if (uploadBean.getCode() == 200) {
                        HttpUtils.getInstance().getApiServer().updatePicOrVideo(uploadBean.getData().getUrl(), "1").enqueue(new Callback<UnifiedBean>() {
                            @Override
                            public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                                afterUpdate(response.body(), "上传失败");
                            }

                            @Override
                            public void onFailure(Call<UnifiedBean> call, Throwable t) {
                                progressDialogDismiss();
                                showToast(ResponeThrowable.unifiedError(PhotoUploadActivity.this, t).getMessage());
                            }
                        });
                    } else {
                        // Upload rejected by code: no reload follows, so the dialog is closed
                        // here.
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
                showToast(ResponeThrowable.unifiedError(PhotoUploadActivity.this, t).getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes both dialogs, including a progress dialog left open by a change that has not
        // answered yet.
        promptDialog.dismiss();
        progressDialogDismiss();
    }
}
