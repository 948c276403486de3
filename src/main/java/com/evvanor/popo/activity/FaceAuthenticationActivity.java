/*
 * Lets the user take or pick one photo, shows it in photo, uploads it and passes the returned
 * address to certification. A click opens the Matisse picker with request code 1007, and
 * onActivityResult hands each chosen path to certification. certification chains two calls:
 * certification runs only after an upload that answers code 200. A progress dialog spans both
 * calls and is dismissed on every outcome, while promptDialog shows success or errors. A success
 * also posts refresh event 2 and closes the screen 1.5 s later.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.bean.UploadBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.GifSizeFilter;
import com.evvanor.popo.utils.ResponeThrowable;
import com.jess.arms.di.component.AppComponent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Face verification of a woman: she takes or picks a photo of her face, which is uploaded and sent
 * to certification. The profile tab then shows the verification as under review.
 */
public class FaceAuthenticationActivity extends MyBaseArmActivity {

    /**
     * Preview of the chosen photo, loaded by Glide once the picker returns.
     */
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    /**
     * Made in initData and dismissed in onDestroy, so onDestroy relies on initData having run.
     */
    PromptDialog promptDialog;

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
        return R.layout.activity_face_authentication;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
    }

    @OnClick(R.id.submitBtn)
    public void onViewClicked(View view) {
        // Returns early, opening no picker, when AntiShakeAUtils.isInvalidClick reports the click
        // as invalid.
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        // capture(true) adds a camera entry whose file is shared through the authority in
        // CaptureStrategy. maxSelectable(1) limits the result to one path. The request code 1007
        // must match the check in onActivityResult.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.evvanor.popo.photoPicker"))
                .maxSelectable(1)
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
        // Both checks are needed: a cancelled picker returns another resultCode, and other request
        // codes belong to other launches.
        if (resultCode == RESULT_OK && requestCode == 1007) {
            // With maxSelectable(1) the list holds one path, so one upload runs. A longer list
            // would start one upload and one progress dialog per path.
            for (String path : Matisse.obtainPathResult(data)) {
                Glide.with(this).load("file://" + path).into(photo);
                certification(path);
            }
        }
    }

    /**
     * Uploads the photo, then sends its address to certification.
     */
    private void certification(String path) {
        // Shown before the upload and dismissed on each branch of both callbacks below.
        progressDialogShow("上传中...");
        Map<String, RequestBody> partMap = new HashMap<>();
        File file = new File(path);
        // The key closes the quoted name after file and appends a filename attribute, so a part
        // header built as name="key" also carries the file's own name.
        partMap.put("file\"; filename=\"" + file.getName() + "\"", RequestBody.create(MediaType.parse(getMimeType(file)), file));
        HttpUtils.getInstance().getApiServer().upload(partMap).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                UploadBean uploadBean = response.body();
                // Only code 200 moves on. Any other code shows the server's msg, and a null body
                // shows the fallback text.
                if (uploadBean != null && uploadBean.getCode() == 200) {
                    // Nested so certification receives the URL the upload returned.
                    HttpUtils.getInstance().getApiServer().certification(uploadBean.getData().getUrl()).enqueue(new Callback<UnifiedBean>() {
                        @Override
                        public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                            progressDialogDismiss();
                            UnifiedBean unifiedBean = response.body();
                            if (unifiedBean != null) {
                                if (unifiedBean.getCode() == 200) {
                                    promptDialog.showSuccess("提交成功，请等待审核");
                                    // Posts refresh id 2 on the default bus for its subscribers.
                                    EventBus.getDefault().post(new EventBusRefreshBean(2));
                                    // The 1500 ms delay leaves the success prompt visible before
                                    // finish. The Handler binds to the main thread, where
                                    // Retrofit's Android callbacks run.
                                    new Handler().postDelayed(FaceAuthenticationActivity.this::finish, 1500);
                                } else {
                                    promptDialog.showError(unifiedBean.getMsg());
                                }
                            } else {
                                promptDialog.showError("认证失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<UnifiedBean> call, Throwable t) {
                            progressDialogDismiss();
                            showToast(ResponeThrowable.unifiedError(FaceAuthenticationActivity.this, t).getMessage());
                        }
                    });
                } else {
                    progressDialogDismiss();
                    // Upload rejected or empty reply; certification is never called in this case.
                    promptDialog.showError(uploadBean != null ? uploadBean.getMsg() : "上传失败");
                }
            }

            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                progressDialogDismiss();
                // A network or parse failure of the upload goes through
                // ResponeThrowable.unifiedError for its message.
                showToast(ResponeThrowable.unifiedError(FaceAuthenticationActivity.this, t).getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed so neither outlives the window.
        promptDialog.dismiss();
        progressDialogDismiss();
    }
}
