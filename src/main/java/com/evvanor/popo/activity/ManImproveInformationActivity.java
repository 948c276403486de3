/*
 * Collects a new user's profile (avatar, nickname, occupation, age, city and personality tags) and
 * submits it to the server before moving on to MainActivity. Each button opens a picker: popup
 * lists for occupation and age, a two-level city picker fed by a city list fetched at start, a tag
 * screen, and an image chooser. A chosen image is cropped to a square, saved through MediaStore or
 * to external storage, and uploaded. The returned avatar URL, city id and tag id are kept in
 * fields that the next button reads and sends. Several flows reply through onActivityResult, so
 * REQUEST_CODE_C records which one was started last and is saved across recreation.
 */
package com.evvanor.popo.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.OptionSelectAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.CityBean;
import com.evvanor.popo.bean.GetCityBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.bean.UploadBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.GetFileAbsolutePath;
import com.evvanor.popo.utils.GifSizeFilter;
import com.evvanor.popo.utils.LQRPhotoSelectUtils;
import com.evvanor.popo.utils.ResponeThrowable;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManImproveInformationActivity extends MyBaseArmActivity {
    @BindView(R.id.headerBtn)
    ImageView headerBtn;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.workerBtn)
    TextView workerBtn;
    @BindView(R.id.ageBtn)
    TextView ageBtn;
    @BindView(R.id.cityBtn)
    TextView cityBtn;
    @BindView(R.id.labelBtn)
    TextView labelBtn;
    @BindView(R.id.nextBtn)
    ImageView nextBtn;
    /**
     * 选择图片的工具类
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * Shared by all three popups, so a visible one blocks opening another, and each open replaces
     * it with a new window.
     */
    private PopupWindow popupWindow;
    PromptDialog promptDialog;
    /**
     * Holds the URI string handed to the photo-select listener; while it is empty, the upload
     * sends an empty file part instead.
     */
    String imgaeOutputFile = "";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule()).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
        // A screen the system recreates sends the pending result to the flow that started it.
        if (savedInstanceState != null) {
            REQUEST_CODE_C = savedInstanceState.getInt("REQUEST_CODE_C");
        }
        // The city list is requested once here, and the city button shows a wait toast until it
        // has arrived.
        initCityData();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_man_improve_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; the view fields stay null until
        // this runs.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.headerBtn, R.id.workerBtn, R.id.ageBtn, R.id.cityBtn, R.id.labelBtn, R.id.nextBtn})
    public void onViewClicked(View view) {
        // The keyboard hides on every tap, even on one the anti-shake check then drops as a
        // repeat.
        hideKeyboard(view);
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.headerBtn:
                // Marks the chooser flow so onActivityResult handles the reply as an image choice;
                // the value matches the request code passed to forResult.
                REQUEST_CODE_C = 300;
                // Allows a single image, offers the camera through the given file provider
                // authority, filters GIFs by size and keeps the chooser in portrait.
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
                        .forResult(300);
                break;
            case R.id.workerBtn:
                openPopupWindowWoker(view);
                break;
            case R.id.ageBtn:
                openPopupWindowAge(view);
                break;
            case R.id.cityBtn:
                ShowCityPickerView();
                break;
            case R.id.labelBtn:
                // Routes the coming reply to the tag branch of onActivityResult.
                REQUEST_CODE_C = 200;
                Intent labelIntent = new Intent(this, PersonalityTagActivity.class);
                // The current tag text goes along so the tag screen can start from it; the reply
                // carries the new tag text and its id in the extras tag and id.
                labelIntent.putExtra("tag", labelBtn.getText().toString().trim());
                labelIntent.putExtra("sex", "1");
                startActivityForResult(labelIntent, 200);
                break;
            case R.id.nextBtn:
                // The uploaded avatar URL and all five visible inputs must be filled. The city and
                // tag ids are not checked themselves because they are set together with their
                // displayed texts.
                if (TextUtils.isEmpty(urlFile) || TextUtils.isEmpty(name.getText().toString().trim()) || TextUtils.isEmpty(workerBtn.getText().toString().trim()) || TextUtils.isEmpty(ageBtn.getText().toString().trim()) || TextUtils.isEmpty(cityBtn.getText().toString().trim()) || TextUtils.isEmpty(labelBtn.getText().toString().trim())) {
                    promptDialog.showError("必填项不可为空");
                    return;
                }
                Map<String, String> changeUserInfoMap = new HashMap<>();
                changeUserInfoMap.put("username", name.getText().toString().trim());
                changeUserInfoMap.put("portrait", urlFile);
                // Gender is not chosen on this screen; it comes from the intent that opened it.
                changeUserInfoMap.put("gender", getIntent().getStringExtra("gender"));
                // The age button shows a suffix, so "25岁" is sent as "25".
                changeUserInfoMap.put("age", ageBtn.getText().toString().trim().replace("岁", ""));
                changeUserInfoMap.put("city", city_id);
                changeUserInfoMap.put("occupation", workerBtn.getText().toString().trim());
                changeUserInfoMap.put("label", tagID);
                // Fields this screen does not collect are sent as empty strings.
                changeUserInfoMap.put("height", "");
                changeUserInfoMap.put("weight", "");
                changeUserInfoMap.put("wechat", "");
                // Runs asynchronously, and Retrofit on Android delivers the callbacks on the main
                // thread, so they may update views directly.
                HttpUtils.getInstance().getApiServer().changeUserInfo(changeUserInfoMap).enqueue(new Callback<UnifiedBean>() {
                    @Override
                    public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                        UnifiedBean bean = response.body();
                        if (null != bean) {
                            // Only code 200 counts as success; any other code shows the server's
                            // message and stays on this screen.
                            if (bean.getCode() == 200) {
                                promptDialog.showSuccess("资料已完善");
                                // After 1500 ms the handler opens MainActivity and finishes this
                                // screen, which leaves time for the success message to show.
                                handler.sendEmptyMessageDelayed(0, 1500);
                                HashMap<String, Object> profileMap = new HashMap<>();
                                // Copies the new avatar URL and nickname into the IM profile; a
                                // failure there is only logged and does not undo the server
                                // update.
                                if (!TextUtils.isEmpty(urlFile)) {
                                    profileMap.put("Tag_Profile_IM_Image", urlFile);
                                    profileMap.put("Tag_Profile_IM_Nick", name.getText().toString().trim());
                                }
                                TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                                    @Override
                                    public void onError(int i, String s) {
                                        logD("========================>>>>>>>修改信息失败");
                                    }

                                    @Override
                                    public void onSuccess() {
                                        logD("========================>>>>>>>修改信息成功");
                                    }
                                });
                            } else {
                                promptDialog.showError(bean.getMsg());
                            }
                        } else {
                            promptDialog.showError("请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<UnifiedBean> call, Throwable t) {
                        // Network and conversion failures are mapped by
                        // ResponeThrowable.unifiedError into the text of a toast.
                        showToast(ResponeThrowable.unifiedError(ManImproveInformationActivity.this, t).getMessage());
                    }
                });
                break;
        }
    }

    /**
     * Picker data built by initCityData: options1Items holds the provinces, and options2Items and
     * option2ItemsID hold each province's city names and ids at matching indices.
     */
    private ArrayList<CityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> option2ItemsID = new ArrayList<>();
    /**
     * Id of the chosen city, set by the city picker and sent as city.
     */
    String city_id = "";

    private void initCityData() {
        // Fetches the province and city tree asynchronously; the picker can open only after this
        // reply has filled the lists.
        HttpUtils.getInstance().getApiServer().getCity("").enqueue(new Callback<GetCityBean>() {
            @Override
            public void onResponse(Call<GetCityBean> call, Response<GetCityBean> response) {
                GetCityBean bean = response.body();
                if (null != bean) {
                    if (bean.getCode() == 200) {
                        // Each province becomes one first-level entry, and its cities become a
                        // pair of name and id lists filled in step. For example, a province with
                        // cities A (id 5) and B (id 7) yields names [A, B] and ids ["5", "7"].
                        for (int i = 0; i < bean.getData().size(); i++) {
                            CityBean cityBean = new CityBean();
                            cityBean.setId(bean.getData().get(i).getId());
                            cityBean.setProvince(bean.getData().get(i).getName());
                            options1Items.add(cityBean);
                            ArrayList<String> cityNames = new ArrayList<>();
                            ArrayList<String> cityIds = new ArrayList<>();
                            for (int j = 0; j < bean.getData().get(i).getCity().size(); j++) {
                                cityNames.add(bean.getData().get(i).getCity().get(j).getName());
                                // Ids are stored as strings so they can go straight into the
                                // submit map.
                                cityIds.add(bean.getData().get(i).getCity().get(j).getId() + "");
                            }
                            options2Items.add(cityNames);
                            option2ItemsID.add(cityIds);
                        }
                    } else {
                        promptDialog.showError(bean.getMsg());
                    }
                } else {
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<GetCityBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(ManImproveInformationActivity.this, t).getMessage());
            }
        });
    }

    private void ShowCityPickerView() {
        // Both lists are empty until initCityData succeeds, so until then a wait toast replaces
        // the picker.
        if (options1Items.size() > 0 && options2Items.size() > 0) {
            OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                cityBtn.setText(options2Items.get(options1).get(option2));
                // The same two indices read both the name and its id, which lines up because both
                // lists were filled together.
                city_id = option2ItemsID.get(options1).get(option2);
            }).setDividerColor(Color.WHITE)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(15)
                    .setTitleText("请选择城市")
                    .setTitleBgColor(Color.WHITE)
                    .setLineSpacingMultiplier(2.6f)
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#B2B1B1"))
                    .setOutSideCancelable(true)
                    .build();
            // Given two levels, the picker links them, so the city column follows the chosen
            // province.
            pvNoLinkOptions.setPicker(options1Items, options2Items);
            pvNoLinkOptions.show();
        } else {
            showToast("请稍后");
        }
    }

    /**
     * Sets up the photo-select helper, whose listener shows the result as a round avatar, uploads
     * it and stores the returned URL in urlFile.
     */
    private void init() {
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                imgaeOutputFile = outputUri.toString();
                Glide.with(ManImproveInformationActivity.this).load(GetFileAbsolutePath.getFileAbsolutePath(ManImproveInformationActivity.this, outputUri)).dontAnimate().apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerBtn);
                progressDialogShow("请稍后...");
                Map<String, RequestBody> map = new HashMap<>();
                if (TextUtils.isEmpty(imgaeOutputFile)) {
                    map.put("file", toRequestBody(""));
                } else {
                    // The content URI is resolved to a file path so OkHttp can send the file with
                    // a media type taken from it.
                    File file = new File(GetFileAbsolutePath.getFileAbsolutePath(ManImproveInformationActivity.this, Uri.parse(imgaeOutputFile)));
                    RequestBody fileRQ = RequestBody.create(MediaType.parse(MyBaseArmActivity.getMimeType(file)), file);
                    // The quotes in the key close the part name and add a filename attribute, so
                    // for photo.jpg the part is named file and carries filename photo.jpg.
                    map.put("file\"; filename=\"" + file.getName() + "\"", fileRQ);
                }
                HttpUtils.getInstance().getApiServer().upload(map).enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        progressDialogDismiss();
                        UploadBean bean = response.body();
                        if (null != bean) {
                            if (bean.getCode() == 200) {
                                // Only the server URL is kept; the submit button sends it as
                                // portrait.
                                urlFile = bean.getData().getUrl();
                                showToast("头像已上传");
                            } else {
                                promptDialog.showError(bean.getMsg());
                            }
                        } else {
                            promptDialog.showError("上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        progressDialogDismiss();
                        showToast(ResponeThrowable.unifiedError(ManImproveInformationActivity.this, t).getMessage());
                    }
                });
            }
        }, true);
    }

    /**
     * 选择工作类型
     *
     * @param v
     */
    private void openPopupWindowWoker(View v) {
        // Only one popup can show at a time because all of them share popupWindow.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popview = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age, null);
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // or the back key dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 5);
        // Any dismissal restores full brightness after the 0.5 dim applied below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        setBackgroundAlpha(0.5f);
        // The occupation choices are fixed here, and the chosen text is sent as it is.
        List<String> selectList = new ArrayList<>();
        selectList.add("学生");
        selectList.add("文化/艺术");
        selectList.add("影视/娱乐");
        selectList.add("金融/投资");
        selectList.add("医药/健康");
        selectList.add("媒体/公关");
        selectList.add("教育/科研");
        selectList.add("工业/制造业");
        selectList.add("零售/批发");
        selectList.add("餐饮/住宿");
        selectList.add("能源/矿业");
        selectList.add("建筑/房地产");
        selectList.add("IT/互联网/通信");
        selectList.add("农/牧/林业");
        selectList.add("其他");
        RecyclerView recyclerView = popview.findViewById(R.id.recycler);
        OptionSelectAdapter selectAdapter = new OptionSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selectAdapter);
        // Scrolls to the current choice so reopening shows it; with no match the list stays at the
        // top.
        if (!TextUtils.isEmpty(workerBtn.getText().toString().trim())) {
            for (int i = 0; i < selectList.size(); i++) {
                if (TextUtils.equals(workerBtn.getText().toString().trim(), selectList.get(i))) {
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        selectAdapter.setNewData(selectList);
        // The text is read from the clicked row's view rather than from selectList by position.
        selectAdapter.setOnItemClickListener((adapter, view, i) -> {
            TextView textView = view.findViewById(R.id.text);
            workerBtn.setText(textView.getText().toString().trim());
            popupWindow.dismiss();
        });
    }

    /**
     * 选择年龄
     *
     * @param v
     */
    private void openPopupWindowAge(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popview = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age, null);
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        setBackgroundAlpha(0.5f);
        List<String> selectList = new ArrayList<>();
        // Counting i from 0 to 81 inclusive gives 82 rows, ages 18 through 99.
        for (int i = 0; i <= 81; i++) {
            selectList.add((18 + i) + "");
        }
        RecyclerView recyclerView = popview.findViewById(R.id.recycler);
        OptionSelectAdapter selectAdapter = new OptionSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selectAdapter);
        // The suffix is stripped before matching, so "25岁" scrolls to row 7.
        if (!TextUtils.isEmpty(ageBtn.getText().toString().trim().replace("岁", ""))) {
            for (int i = 0; i < selectList.size(); i++) {
                if (TextUtils.equals(ageBtn.getText().toString().trim().replace("岁", ""), selectList.get(i))) {
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        selectAdapter.setNewData(selectList);
        selectAdapter.setOnItemClickListener((adapter, view, i) -> {
            TextView textView = view.findViewById(R.id.text);
            // The suffix is added only for display and is stripped again on submit.
            ageBtn.setText(textView.getText().toString().trim() + "岁");
            popupWindow.dismiss();
        });
    }

    /**
     * 选择头像
     *
     * @param v
     */
    private void openPopupWindowHeader(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popview = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_image, null);
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Taking a photo needs the camera and storage permissions under code 10001; PermissionGen
        // then calls takePhoto or showTip1.
        popview.findViewById(R.id.paizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionGen.with(ManImproveInformationActivity.this).addRequestCode(10001).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request();
                popupWindow.dismiss();
            }
        });
        popview.findViewById(R.id.tuku).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing from the gallery needs storage only, under code 10002, which leads to
                // selectPhoto or showTip2.
                PermissionGen.needPermission(ManImproveInformationActivity.this, 10002, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                popupWindow.dismiss();
            }
        });
        popview.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
    }

    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        mLqrPhotoSelectUtils.takePhoto();
    }

    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        mLqrPhotoSelectUtils.selectPhoto();
    }

    @PermissionFail(requestCode = 10001)
    private void showTip1() {
        showDialog();
    }

    @PermissionFail(requestCode = 10002)
    private void showTip2() {
        showDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's permission result to PermissionGen, which calls the method annotated
        // for that request code.
        PermissionGen.onRequestPermissionsResult(ManImproveInformationActivity.this, requestCode, permissions, grantResults);
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-虎嗅-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");

        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's own details page in system settings, where the refused
                // permissions can be granted.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    /**
     * Server URL of the uploaded avatar; the submit button requires it.
     */
    private String urlFile = "";
    /**
     * Tag id returned by the tag screen, sent as label.
     */
    private String tagID = "";
    /**
     * Which flow was started last: 100 for the photo helper, 200 for tags and 300 for the image
     * chooser. onActivityResult branches on it before it looks at requestCode.
     */
    int REQUEST_CODE_C = 100;

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so a recreated screen still knows which flow a pending result belongs to.
        outState.putInt("REQUEST_CODE_C", REQUEST_CODE_C);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_C == 100) {
            // The helper checks the request and result codes itself.
            mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        } else if (REQUEST_CODE_C == 200) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 200) {
                    // Both the tag text and its id come from the result extras.
                    labelBtn.setText(data.getStringExtra("tag"));
                    tagID = data.getStringExtra("id");
                }
            }
        } else if (REQUEST_CODE_C == 300) {
            int REQUEST_CODE_CHOOSE = 300;
            if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK && data != null) {
                // With maxSelectable(1) the list normally holds one path, so one crop and one
                // upload run.
                List<String> pathList = Matisse.obtainPathResult(data);
                for (String path : pathList) {
                    //这个最好也加上线程池处理
                    //怎么压缩的自己去写，还有就是不在子线程的话，需要预先压缩一下，要不得话可能会OOM
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap == null) {
                        promptDialog.showError("图片读取失败");
                        continue;
                    }
                    int minLen;
                    if (bitmap.getWidth() >= bitmap.getHeight()) {
                        minLen = bitmap.getHeight();
                    } else {
                        minLen = bitmap.getWidth();
                    }
                    // The shorter side bounds the square crop and is rounded down to whole
                    // hundreds, or to tens below 100. For example, 1080x1920 has a shorter side of
                    // 1080 and gets a 1000 square, and 75x60 gets a 60 square.
                    if (minLen >= 100) {
                        // From Android 11 the crop is saved through MediaStore; earlier versions
                        // write a file to external storage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            saveImagepath = saveImageToGallery2(ManImproveInformationActivity.this, centerSquareScaleBitmap(bitmap, minLen / 100 * 100));
                        } else {
                            saveImagepath = saveImageToGallery(centerSquareScaleBitmap(bitmap, minLen / 100 * 100));
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            saveImagepath = saveImageToGallery2(ManImproveInformationActivity.this, centerSquareScaleBitmap(bitmap, minLen / 10 * 10));
                        } else {
                            saveImagepath = saveImageToGallery(centerSquareScaleBitmap(bitmap, minLen / 10 * 10));
                        }
                    }
                    // A failed save shows an error and skips the upload for that image.
                    if (saveImagepath == null) {
                        promptDialog.showError("图片保存失败");
                        continue;
                    }
                    Glide.with(this).load(saveImagepath).dontAnimate().apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerBtn);
                    progressDialogShow("请稍后...");
                    Map<String, RequestBody> map = new HashMap<>();
                    if (TextUtils.isEmpty(path)) {
                        map.put("file", toRequestBody(""));
                    } else {
                        // The saved crop is uploaded, not the chosen original, so the server gets
                        // the square image.
                        File file = new File(GetFileAbsolutePath.getFileAbsolutePath(ManImproveInformationActivity.this, saveImagepath));
                        RequestBody fileRQ = RequestBody.create(MediaType.parse(MyBaseArmActivity.getMimeType(file)), file);
                        map.put("file\"; filename=\"" + file.getName() + "\"", fileRQ);
                    }
                    HttpUtils.getInstance().getApiServer().upload(map).enqueue(new Callback<UploadBean>() {
                        @Override
                        public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                            progressDialogDismiss();
                            UploadBean bean = response.body();
                            if (null != bean) {
                                if (bean.getCode() == 200) {
                                    urlFile = bean.getData().getUrl();
                                    showToast("头像已上传");
                                } else {
                                    promptDialog.showError(bean.getMsg());
                                }
                            } else {
                                promptDialog.showError("上传失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<UploadBean> call, Throwable t) {
                            progressDialogDismiss();
                            showToast(ResponeThrowable.unifiedError(ManImproveInformationActivity.this, t).getMessage());
                        }
                    });
                }
            }
        }
    }

    /**
     * URI of the last saved crop, replaced for each chosen image in onActivityResult.
     */
    Uri saveImagepath = null;

    /**
     * Writes the bitmap as a quality-60 JPEG to a popo folder on external storage, named by the
     * current time in milliseconds. It then broadcasts a media scan so galleries list it, and
     * returns the file URI, or null if writing throws.
     */
    public Uri saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "popo";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates a single level, which is enough here since the parent is the storage
            // root.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        Uri uri = null;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            // 构造并发送媒体扫描的 Intent
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Saves through MediaStore as a full-quality PNG in a Pictures subfolder, with a name built
     * from the date and time to the second.
     */
    public Uri saveImageToGallery2(Context context, Bitmap bmp) {
        long timestamp = System.currentTimeMillis();

        String displayName = String.format("winetalk_%s.png", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(timestamp)));

        // 创建要保存图片的内容
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                + File.separator + "winetalk");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATE_ADDED, timestamp / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp / 1000);
        // The row is marked pending, which hides it from other apps while it is written, and it
        // gets an expiry one day ahead. For example, 1,000,000,000 ms gives added 1,000,000 s and
        // expiry 1,086,400 s.
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (timestamp + DateUtils.DAY_IN_MILLIS) / 1000);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        final ContentResolver resolver = context.getContentResolver();
        //创建一个URI
        final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            // 首先保存图片
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                // compress returns false when it cannot encode, and that is turned into an
                // IOException so the cleanup below runs.
                if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    throw new IOException("Failed to compress");
                }
            }

            // 然后再更新图片
            {
                // Once the bytes are written, pending is cleared and the expiry removed, so the
                // image stays and becomes visible.
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
                resolver.update(uri, values, null, null);
            }
        } catch (IOException e) {
            // On a failed write the half-made row is deleted and null is returned, which
            // onActivityResult reports as a save error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                resolver.delete(uri, null);
            }
            return null;
        }
        return uri;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed so they are not left attached to the finished window.
        promptDialog.dismiss();
        progressDialogDismiss();
        // A move to MainActivity still pending when the screen goes is dropped with it.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Message 0, sent 1500 ms after a successful submit, opens MainActivity and closes this
     * screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ArmsUtils.startActivity(new Intent(ManImproveInformationActivity.this, MainActivity.class));
                finish();
            }
        }
    };
}
