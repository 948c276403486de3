/*
 * Lets the user browse, play, delete and add short videos on their profile, using listimage as the
 * rows behind a horizontal RecyclerView. Every server change goes through the same loop: delete,
 * or pick, check, compress and upload, then call loadataImage, which rebuilds listimage from the
 * user record named by the intent's "userid" extra. editMode and editing together decide whether
 * rows show delete controls and whether the add button is visible. A progress dialog opened by a
 * delete or upload chain stays up until loadataImage's reply or a failure branch closes it. Picker
 * results come back through onActivityResult under request code 1007.
 */
package com.evvanor.popo.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.ModifyVideoAdaptre;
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
import com.evvanor.popo.utils.GetFileAbsolutePath;
import com.evvanor.popo.utils.GifSizeFilter;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;
import com.vincent.videocompressor.VideoCompress;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows are never patched locally after a server change; they are always rebuilt by loadataImage so
 * adapter positions match the server's list.
 */
public class VideoUploadActivity extends MyBaseArmActivity {


    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.determineBtn)
    TextView determineBtn;
    @BindView(R.id.addVideoBtn)
    ImageView addVideoBtn;
    @BindView(R.id.recyclerVideo)
    RecyclerView recyclerVideo;
    ModifyVideoAdaptre modifyVideoAdaptre;
    PromptDialog promptDialog;
    /**
     * 0 means browsing (add button shown, delete controls hidden) and 1 means editing; only the
     * determineBtn branch of onViewClicked changes it.
     */
    int editMode = 0;
    /**
     * Positions reported by the adapter index into this list, so it changes only together with a
     * setNewData call.
     */
    List<LookImageBean> listimage;
    /**
     * Scratch reference reused while loadataImage builds rows; each row still gets its own new
     * instance.
     */
    LookImageBean lookImageBean;
    /**
     * Mirrors editMode so that items built by a later reload keep the current delete-control
     * visibility.
     */
    boolean editing = false;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked through
        // VideoUploadActivity_ViewBinding, which looks the views up under this window's decor
        // view.
        ButterKnife.bind(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // listimage is created here, before the first load or any adapter callback can read it.
        promptDialog = new PromptDialog(this);
        listimage = new ArrayList<>();
        modifyVideoAdaptre = new ModifyVideoAdaptre();
        recyclerVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerVideo.setAdapter(modifyVideoAdaptre);
        // The adapter reports taps with an item position: del removes that video on the server and
        // look plays it in a dialog.
        modifyVideoAdaptre.setOnClickdelete(new ModifyVideoAdaptre.OnClickSel() {
            @Override
            public void del(int pos) {
                // Only an empty list is guarded against; pos must be a current index into
                // listimage.
                if (listimage.size() > 0) {
                    // On a 200 reply this dialog stays up until loadataImage's callback dismisses
                    // it; a refusal or failure dismisses it at once.
                    progressDialogShow("删除中");
                    // Deletes by the row's server id; a 200 reply triggers a full reload instead
                    // of removing the row locally.
                    HttpUtils.getInstance()
                            .getApiServer()
                            .deletePicOrVideo(listimage.get(pos).getImageid())
                            .enqueue(new Callback<UnifiedBean>() {
                                @Override
                                public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                                    UnifiedBean unifiedBean = response.body();
                                    if (unifiedBean != null) {
                                        if (unifiedBean.getCode() == 200) {
                                            loadataImage();
                                        } else {
                                            progressDialogDismiss();
                                            promptDialog.showError(unifiedBean.getMsg());
                                        }
                                    } else {
                                        // Retrofit leaves body() null for non-2xx replies or an
                                        // empty body, and this is reported as a failed delete.
                                        progressDialogDismiss();
                                        showToast("删除失败");
                                    }

                                }

                                @Override
                                public void onFailure(Call<UnifiedBean> call, Throwable t) {
                                    progressDialogDismiss();
                                    // ResponeThrowable.unifiedError turns the transport error into
                                    // the message shown in the toast.
                                    showToast(ResponeThrowable.unifiedError(VideoUploadActivity.this, t).getMessage());
                                }
                            });
                }
            }

            @Override
            public void look(int pos) {
                if (listimage.size() > 0) {
                    if (listimage.size() > 0) {
                        // Playback happens in a modal dialog built from dialog_video, streaming
                        // the row's server URL straight into the VideoView.
                        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_video, null);
                        MyDalog myDalog = new MyDalog(VideoUploadActivity.this, view, R.style.DialogTheme);
                        myDalog.setCancelable(true);
                        myDalog.show();
                        VideoView player = view.findViewById(R.id.player);
                        player.setUrl(listimage.get(pos).getImage());
                        PrepareView prepareView = new PrepareView(VideoUploadActivity.this);
                        StandardVideoController controller = new StandardVideoController(VideoUploadActivity.this);
                        // The fullscreen toggle is hidden, so playback stays inside the dialog,
                        // and the bottom bar gets 40 px of right padding.
                        controller.addDefaultControlComponent("", false);
                        controller.addControlComponent(prepareView);
                        ImageView imageView = controller.findViewById(R.id.fullscreen);
                        imageView.setVisibility(View.GONE);
                        LinearLayout bottom_container = controller.findViewById(R.id.bottom_container);
                        bottom_container.setPadding(0, 0, 40, 0);
                        player.setVideoController(controller);
                        player.start();
                        // The dialog's own back button closes it and stops and releases the
                        // player.
                        view.findViewById(R.id.backBtn).setOnClickListener(v -> {
                            myDalog.dismiss();
                            player.pause();
                            player.release();
                        });
                        // Covers the other ways out that setCancelable(true) allows, such as the
                        // back key or a tap outside, so the player is released however the dialog
                        // closes.
                        myDalog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                player.pause();
                                player.release();
                            }
                        });
                    }
                }

            }
        });
        // First load on entry; unlike the reloads after a delete or upload, no progress dialog is
        // opened for it.
        loadataImage();
    }

    /**
     * Requests the user record for the intent's "userid" extra, sending the stored latitude and
     * longitude (empty strings if never saved), and turns each entry of its video list into a row.
     */
    private void loadataImage() {
        HttpUtils.getInstance()
                .getApiServer()
                .getUserInfo(getIntent().getStringExtra("userid"),
                        (String) SharedPreferencesUtils.getParam(this, "latitude", ""),
                        (String) SharedPreferencesUtils.getParam(this, "longitude", ""))
                .enqueue(new Callback<GetUserInfoBean>() {
                    @Override
                    public void onResponse(Call<GetUserInfoBean> call, Response<GetUserInfoBean> response) {
                        // Dismissed first on every reply, which is what ends a dialog left open by
                        // a delete or upload chain.
                        progressDialogDismiss();
                        GetUserInfoBean getUserInfoBean = response.body();
                        if (getUserInfoBean != null) {
                            if (getUserInfoBean.getCode() == 200) {
                                // Cleared only now, so the shown videos stay until the reply
                                // replaces them; a failed request leaves them as they were.
                                listimage.clear();
                                if (getUserInfoBean.getData().getVideo().size() > 0) {
                                    for (int i = 0; i < getUserInfoBean.getData().getVideo().size(); i++) {
                                        lookImageBean = new LookImageBean();
                                        lookImageBean.setImage(getUserInfoBean.getData().getVideo().get(i).getUrl());
                                        lookImageBean.setImageid(getUserInfoBean.getData().getVideo().get(i).getId());
                                        // A status of 0 is not copied, so such rows keep
                                        // LookImageBean's default status.
                                        if (getUserInfoBean.getData().getVideo().get(i).getStatus() != 0) {
                                            lookImageBean.setStatus(getUserInfoBean.getData().getVideo().get(i).getStatus());
                                        }
                                        // New rows follow the current mode, so a reload after
                                        // deleting in edit mode keeps every delete control
                                        // visible.
                                        lookImageBean.setShow(editing);
                                        listimage.add(lookImageBean);
                                    }
                                }
                                // The same listimage instance is handed to the adapter on every
                                // reload.
                                modifyVideoAdaptre.setNewData(listimage);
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
                        showToast(ResponeThrowable.unifiedError(VideoUploadActivity.this, t).getMessage());
                    }
                });
    }

    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_upload;
    }

    /**
     * Shared handler for the three bound views; the click is dropped when
     * AntiShakeAUtils.isInvalidClick reports it invalid for this view with the 1000 given here.
     */
    @OnClick({R.id.determineBtn, R.id.addVideoBtn, R.id.backBtn})
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view, 1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.determineBtn:
                // Entering edit mode shows every row's delete control and hides the add button, so
                // nothing can be added while deleting; leaving it reverses both, and the button
                // label is switched to match.
                if (editMode == 0) {
                    editMode = 1;
                    determineBtn.setText("完成");
                    for (int i = 0; i < listimage.size(); i++) {
                        listimage.get(i).setShow(true);
                    }
                    // Set alongside editMode so rows built by a later reload pick up the same
                    // visibility.
                    editing = true;
                    modifyVideoAdaptre.notifyDataSetChanged();
                    addVideoBtn.setVisibility(View.GONE);
                } else if (editMode == 1) {
                    editMode = 0;
                    determineBtn.setText("编辑");
                    for (int i = 0; i < listimage.size(); i++) {
                        listimage.get(i).setShow(false);
                    }
                    editing = false;
                    modifyVideoAdaptre.notifyDataSetChanged();
                    addVideoBtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.addVideoBtn:
                // The limit is read from the RecyclerView's attached child views, not from
                // listimage: with two videos laid out the error is shown, and with 0 or 1 the
                // picker opens.
                if (recyclerVideo.getChildCount() == 2) {
                    promptDialog.showError("最多上传2个");
                } else {
                    selectMatisse();
                }
                break;
            case R.id.backBtn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the Matisse picker for at most one video; the choice comes back to onActivityResult
     * under request code 1007, which that method checks.
     */
    public void selectMatisse() {
        Matisse.from(this)
                .choose(MimeType.ofVideo())  //视频类型
                .countable(true)    //true:选中后显示数字;false:选中后显示对号
                .maxSelectable(1)   //可选的最大数
                .addFilter(new GifSizeFilter(180, 180, 5 * Filter.K * Filter.K))  //过滤选项
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())  //图片加载方式:GlideEngine
                .showSingleMediaType(true)//显示单一媒体类型
                .originalEnable(true)   //true:显示原图图选项并可选中;false:不显示
                .theme(R.style.Matisse_Dracula)  //主题
                .maxOriginalSize(10)
                .forResult(1007);  //以onActivityResult的方式启动

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed so neither stays attached to the finishing window.
        promptDialog.dismiss();
        progressDialogDismiss();
    }

    /**
     * 获取本地视频时长
     *
     * @param filePath 视频路径
     * @return s
     */
    public static int getLocalVideoDuration(String filePath) {
        // Reads the duration in milliseconds and integer-divides by 1000, so 15999 ms gives 15 and
        // 2999 ms gives 2; any failure, including a missing duration that makes parseInt throw,
        // yields 0.
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever
                    .METADATA_KEY_DURATION)) / 1000;
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            return duration;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            try {
                // The retriever is released on both the success and failure paths.
                if (retriever != null) retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Takes the first configured locale on API 24 and above and the single deprecated locale field
     * below that; it only formats the timestamp in the output file name.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getSystemLocale(config)
                : getSystemLocaleLegacy(config);
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the picker's request code with a confirmed, non-null result; a cancelled
        // pick does nothing.
        if (requestCode == 1007) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Each returned path goes through the same duration check and compression;
                    // maxSelectable(1) keeps this to at most one path.
                    for (String videoPath : Matisse.obtainPathResult(data)) {
                        // Accepts 3 to 15 whole seconds inclusive after truncation: a 15.9 s clip
                        // reads as 15 and passes, a 2.9 s clip reads as 2 and is refused, and an
                        // unreadable file reads as 0 and is refused.
                        if (getLocalVideoDuration(videoPath) <= 15 && getLocalVideoDuration(videoPath) >= 3) {
                            // The compressed copy goes to the public Downloads folder, named VID_
                            // plus a yyyyMMdd_HHmmss timestamp plus .mp4.
                            File fileDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            final String destPath = fileDownloads.getAbsolutePath() + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
                            // Compression runs before any upload; only its success leads to
                            // uploadVideo, and a failure shows an error without touching the
                            // server.
                            VideoCompress.compressVideoLow(videoPath, destPath, new VideoCompress.CompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess() {
                                    // The compression dialog is closed and uploadVideo immediately
                                    // opens its own.
                                    progressDialogDismiss();
                                    uploadVideo(destPath);
                                }

                                @Override
                                public void onFail() {
                                    progressDialogDismiss();
                                    promptDialog.showError("上传失败");
                                }

                                @Override
                                public void onProgress(float percent) {
                                    // The float percent is truncated for display, so 42.7 is shown
                                    // as "42%".
                                    progressDialogShow((int) percent + "%");
                                }
                            });
                        } else {
                            promptDialog.showError("视频时长3~15秒");
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the compressed file, records the returned URL on the user through updatePicOrVideo
     * with the literal "2", then reloads; the dialog opened here stays up until loadataImage or a
     * failure branch closes it.
     */
    private void uploadVideo(String videoPath) {
        progressDialogShow("上传中...");
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        File file = new File(GetFileAbsolutePath.getFileAbsolutePath(this, Uri.parse("file://" + videoPath)));
        RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(file)), file);
        // The key carries embedded quotes so that, in a multipart header built as name="<key>", it
        // reads name="file"; filename="VID_….mp4" and the server receives a named file part.
        requestBodyMap.put("file\"; filename=\"" + file.getName() + "\"", requestBody);
        HttpUtils.getInstance()
                .getApiServer()
                .upload(requestBodyMap)
                .enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        // The compressed copy has been sent: it leaves the Downloads folder.
                        file.delete();
                        UploadBean uploadBean = response.body();
                        if (uploadBean != null) {
                            if (uploadBean.getCode() == 200) {
                                // Only a 200 upload reply with a URL moves on to this second call;
                                // any refusal from either call ends the chain with its message and
                                // no reload.
                                HttpUtils.getInstance().getApiServer().updatePicOrVideo(uploadBean.getData().getUrl(),
                                        "2").enqueue(new Callback<UnifiedBean>() {
                                    @Override
                                    public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                                        UnifiedBean unifiedBean = response.body();
                                        if (unifiedBean != null) {
                                            if (unifiedBean.getCode() == 200) {
                                                loadataImage();
                                            } else {
                                                progressDialogDismiss();
                                                promptDialog.showError(unifiedBean.getMsg());
                                            }
                                        } else {
                                            showToast("上传失败");
                                            progressDialogDismiss();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<UnifiedBean> call, Throwable t) {
                                        progressDialogDismiss();
                                        showToast(ResponeThrowable.unifiedError(VideoUploadActivity.this, t).getMessage());
                                    }
                                });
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
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        // The compressed copy is deleted on a transport failure too, so it is
                        // removed from Downloads whether or not the upload got a reply.
                        file.delete();
                        progressDialogDismiss();
                        showToast(ResponeThrowable.unifiedError(VideoUploadActivity.this, t).getMessage());
                    }
                });
    }

}
