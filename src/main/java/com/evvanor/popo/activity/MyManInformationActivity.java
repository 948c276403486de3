/*
 * Shows and edits the signed-in user's profile. loaddata fetches the user by the "userid" extra
 * and fills the bound views, and a successful fetch then loads the province and city lists for the
 * city picker. Each field has its own editor: the avatar goes through the Matisse picker, a square
 * scale, a local save and an upload; the name uses a dialog; age and occupation use bottom popups;
 * the city uses a two-level picker; and the tags come from PersonalityTagActivity. REQUEST_CODE_C
 * records which flow was started last, and onActivityResult branches on it. The confirm button
 * checks that every field is filled, posts them with urlFile, city_id and tagID, then posts a
 * refresh event and updates the IM profile.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.OptionSelectAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.CityBean;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.GetCityBean;
import com.evvanor.popo.bean.GetUserInfoBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.bean.UploadBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.GetFileAbsolutePath;
import com.evvanor.popo.utils.GifSizeFilter;
import com.evvanor.popo.utils.LQRPhotoSelectUtils;
import com.evvanor.popo.utils.MyDalog;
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

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * The screen's text views only display values. The ids and URL the save request sends are kept
 * separately in urlFile, city_id and tagID, and each editor updates both.
 */
public class MyManInformationActivity extends MyBaseArmActivity {
    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.determineBtn)
    RelativeLayout determineBtn;
    @BindView(R.id.headerBtn)
    ImageView headerBtn;
    @BindView(R.id.nameBtn)
    TextView nameBtn;
    @BindView(R.id.ageBtn)
    TextView ageBtn;
    @BindView(R.id.workerBtn)
    TextView workerBtn;
    @BindView(R.id.cityBtn)
    TextView cityBtn;
    @BindView(R.id.tagBtn)
    TextView tagBtn;
    /**
     * One popup shared by the age, occupation and avatar-source menus. Each open method returns
     * early while it is showing, so only one menu is open at a time.
     */
    private PopupWindow popupWindow;
    /**
     * Created in initData and dismissed in onDestroy. The network callbacks use it for error and
     * success messages.
     */
    PromptDialog promptDialog;
    /**
     * String form of the URI handed back by the LQRPhotoSelectUtils listener. The listener parses
     * it back into a Uri to find the file it uploads.
     */
    String imgaeOutputFile = "";
    /**
     * Chooses the branch of onActivityResult: 300 after the avatar picker, 200 after the tag
     * screen, 100 otherwise. It is saved and restored across recreation so a result that arrives
     * later still reaches the right branch.
     */
    int REQUEST_CODE_C = 100;//开启相机取头像
    /**
     * Comma-joined label ids, built in loaddata and later replaced by the "id" extra from the tag
     * screen. This string is sent as "label" on save.
     */
    private String tagID = "";
    private String tagName = "";
    /**
     * Server URL of the avatar, first taken from the user info and then overwritten by each
     * successful upload. Save is refused while it is empty.
     */
    private String urlFile = "";
    /**
     * Three lists kept parallel by index. Province i in options1Items has city names in
     * options2Items.get(i) and matching city ids, as strings, in option2ItemsID.get(i).
     */
    private ArrayList<CityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> option2ItemsID = new ArrayList<>();
    /**
     * Id of the selected city. loaddata sets it and the city picker replaces it, and it is sent as
     * "city" on save.
     */
    String city_id = "";

    /**
     * Injects this activity through the Dagger common component built on the app-wide component.
     */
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
        return R.layout.activity_my_man_information;
    }

    /**
     * Runs the first profile load. The restore just above keeps REQUEST_CODE_C aligned with a flow
     * that was in progress before the activity was recreated.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        promptDialog = new PromptDialog(this);
        // A screen the system recreates sends the pending result to the flow that started it.
        if (savedInstanceState != null) {
            REQUEST_CODE_C = savedInstanceState.getInt("REQUEST_CODE_C");
        }
        loaddata();
    }


    /**
     * Requests the user record for the "userid" extra, passing the latitude and longitude stored
     * in preferences (empty strings when absent). On code 200 it fills every view and the urlFile
     * and city_id fields, then calls initCityData, so the city picker only gets data after this
     * request succeeds. A non-200 code shows the server message; a missing body shows a generic
     * error.
     */
    private void loaddata() {
        HttpUtils.getInstance().getApiServer().getUserInfo(
                getIntent().getStringExtra("userid"),
                (String) SharedPreferencesUtils.getParam(this, "latitude", ""),//坐标1
                (String) SharedPreferencesUtils.getParam(this, "longitude", "")//坐标2
        ).enqueue(new Callback<GetUserInfoBean>() {
            @Override
            public void onResponse(Call<GetUserInfoBean> call, Response<GetUserInfoBean> response) {
                GetUserInfoBean getUserInfoBean = response.body();
                if (getUserInfoBean != null) {
                    if (getUserInfoBean.getCode() == 200) {
                        Glide.with(MyManInformationActivity.this).load(getUserInfoBean.getData().getPortrait()).dontAnimate().apply(bitmapTransform(new CircleCrop())).into(headerBtn);
                        nameBtn.setText(getUserInfoBean.getData().getUsername());
                        // The age is shown with the "岁" suffix. The save request and the age popup
                        // strip it again before using the number.
                        ageBtn.setText(getUserInfoBean.getData().getAge() + "岁");
                        workerBtn.setText(getUserInfoBean.getData().getOccupation());
                        cityBtn.setText(getUserInfoBean.getData().getCity_name());
                        urlFile = getUserInfoBean.getData().getPortrait();
                        city_id = getUserInfoBean.getData().getCity();
                        // Appends each label name and id followed by a comma, onto whatever
                        // tagName and tagID already hold. Example: labels A (id 3) and B (id 7)
                        // give "A,B," and "3,7,", which the step below trims to "A,B" and "3,7".
                        for (int i = 0; i < getUserInfoBean.getData().getLabel().size(); i++) {
                            tagName += getUserInfoBean.getData().getLabel().get(i).getLabel_name() + ",";
                            tagID += getUserInfoBean.getData().getLabel().get(i).getId() + ",";
                        }
                        // Both strings get one entry per label, so checking tagName alone is
                        // enough to know tagID also has a trailing comma to drop. With no labels
                        // both stay empty, and the tag field then blocks saving until tags are
                        // chosen.
                        if (tagName.length() > 0) {
                            tagName = tagName.substring(0, tagName.length() - 1);
                            tagID = tagID.substring(0, tagID.length() - 1);
                        }

                        tagBtn.setText(tagName);
                        // Loading the cities is chained here instead of started in initData, which
                        // ties the picker data to a successful profile load.
                        initCityData();
                    } else {
                        promptDialog.showError(getUserInfoBean.getMsg());
                    }
                } else {
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<GetUserInfoBean> call, Throwable t) {
                // Network or parse failures are turned into a message by
                // ResponeThrowable.unifiedError and shown as a toast, not in the prompt dialog.
                showToast(ResponeThrowable.unifiedError(MyManInformationActivity.this, t).getMessage());
            }
        });

    }


    /**
     * ButterKnife binds the annotated views and click handler after super.onCreate. The bound
     * fields are null until this has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Hides the keyboard first, then ignores the click when AntiShakeAUtils.isInvalidClick reports
     * it, before dispatching on the view id.
     */
    @OnClick({R.id.backBtn, R.id.determineBtn, R.id.headerBtn, R.id.nameBtn, R.id.ageBtn, R.id.workerBtn, R.id.cityBtn, R.id.tagBtn})
    public void onViewClicked(View view) {
        hideKeyboard(view);
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.backBtn:
                finish();

                break;
            case R.id.determineBtn:
                // All six values must be non-empty after trimming, including the uploaded avatar
                // URL. If any is missing, nothing is sent and "必填项不可为空" is shown.
                if (!TextUtils.isEmpty(urlFile)
                        &&
                        !TextUtils.isEmpty(nameBtn.getText().toString().trim())
                        &&
                        !TextUtils.isEmpty(workerBtn.getText().toString().trim())
                        &&
                        !TextUtils.isEmpty(ageBtn.getText().toString().trim())
                        &&
                        !TextUtils.isEmpty(cityBtn.getText().toString().trim())
                        &&
                        !TextUtils.isEmpty(tagBtn.getText().toString().trim())

                ) {
                    // The request always sends gender "1" and empty height, weight and wechat.
                    // Age, city and label come from the fields described above, not from the view
                    // text.
                    Map<String, String> map = new HashMap<>();
                    map.put("username", nameBtn.getText().toString().trim());
                    map.put("portrait", urlFile);
                    map.put("gender", "1");
                    // Removes the display suffix, so "25岁" is sent as "25".
                    map.put("age", ageBtn.getText().toString().trim().replace("岁", ""));
                    map.put("city", city_id);
                    map.put("occupation", workerBtn.getText().toString().trim());
                    map.put("label", tagID);
                    map.put("height", "");
                    map.put("weight", "");
                    map.put("wechat", "");
                    HttpUtils.getInstance().getApiServer().changeUserInfo(map).enqueue(new Callback<UnifiedBean>() {
                        @Override
                        public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                            UnifiedBean unifiedBean = response.body();
                            if (unifiedBean != null) {
                                if (unifiedBean.getCode() == 200) {
                                    promptDialog.showSuccess("信息已保存");
                                    // Only after the server accepts the change does it post
                                    // EventBusRefreshBean(1) for subscribers and push the avatar
                                    // and nickname to the IM profile.
                                    EventBus.getDefault().post(new EventBusRefreshBean(1));//发送数据
                                    // The validation above required a non-empty urlFile, but it is
                                    // checked again here because an upload callback may have
                                    // changed it while the save was in flight. An empty map would
                                    // update nothing.
                                    HashMap<String, Object> profileMap = new HashMap<>();
                                    if (!TextUtils.isEmpty(urlFile)) {
                                        profileMap.put("Tag_Profile_IM_Image", urlFile);
                                        profileMap.put("Tag_Profile_IM_Nick", nameBtn.getText().toString().trim());
                                    }
                                    // The IM result is only logged. The user has already seen the
                                    // success message, so a failure here does not reach the
                                    // screen.
                                    TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {//修改个人资料
                                        @Override
                                        public void onError(int code, String desc) {//接口返回了错误码 code 和错误描述 desc，可用于定位请求失败原因
                                            logD("========================>>>>>>>修改信息失败");
                                        }

                                        @Override
                                        public void onSuccess() {  //修改个人资料成功
                                            logD("========================>>>>>>>修改信息成功");

                                        }
                                    });
                                } else {
                                    promptDialog.showError(unifiedBean.getMsg());
                                }
                            } else {
                                promptDialog.showError("请求失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<UnifiedBean> call, Throwable t) {
                            showToast(ResponeThrowable.unifiedError(MyManInformationActivity.this, t).getMessage());
                        }
                    });


                } else {
                    promptDialog.showError("必填项不可为空");
                }

                break;
            case R.id.headerBtn:
                // Switches onActivityResult to the picker branch. The forResult call below uses
                // the same value 300, which that branch also checks as the requestCode.
                REQUEST_CODE_C = 300;

                // Picks one image, with in-picker camera capture through the given file-provider
                // authority, a GIF size filter, a portrait-only grid and originals limited by
                // maxOriginalSize(10).
                Matisse
                        .from(MyManInformationActivity.this)//启动选择
                        .choose(MimeType.ofImage())//选择图片
                        .countable(true)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.evvanor.popo.photoPicker"))
                        .maxSelectable(1)//设置图片选择最大数量
                        .addFilter(new GifSizeFilter(180, 180, 5 * Filter.K * Filter.K))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//设置gridview
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())//加载方式
                        .showSingleMediaType(true)//设置为true，表示不能同时选择图片和视频，false相反
                        .originalEnable(true)//true==允许原图,false==不允许原图
                        .maxOriginalSize(10)//允许选择原图大小
                        .theme(R.style.Matisse_Dracula) //设置选择图片的主题，选中对号
                        .forResult(300);//进行回调

                break;
            case R.id.nameBtn:
                // A dialog that cannot be cancelled, prefilled with the current name or showing a
                // hint. Confirming writes the trimmed text as typed, even when empty, and an empty
                // name then fails the save check.
                View inflate = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
                MyDalog myDalog = new MyDalog(MyManInformationActivity.this, inflate, R.style.DialogTheme);
                myDalog.setCancelable(false);
                myDalog.show();
                EditText editText = inflate.findViewById(R.id.edit);
                if (!TextUtils.isEmpty(nameBtn.getText().toString().trim())) {
                    editText.setText(nameBtn.getText().toString().trim());
                } else {
                    editText.setHint("请输入昵称");
                }

                inflate.findViewById(R.id.cancelBtn).setOnClickListener((View view1) -> myDalog.dismiss());
                inflate.findViewById(R.id.determineBtn).setOnClickListener((View view1) -> {
                    myDalog.dismiss();
                    nameBtn.setText(editText.getText().toString().trim());
                });

                break;
            case R.id.ageBtn:
                openPopupWindowAge(view);
                break;
            case R.id.workerBtn:
                openPopupWindowWoker(view);
                break;
            case R.id.cityBtn:
                ShowCityPickerView();
                break;
            case R.id.tagBtn:
                // Routes the next result to the tag branch. The tag screen receives the current
                // tag text and sex "1", and is expected to return "tag" and "id" extras.
                REQUEST_CODE_C = 200;
                Intent intent = new Intent(MyManInformationActivity.this, PersonalityTagActivity.class);
                intent.putExtra("tag", tagBtn.getText().toString().trim());
                intent.putExtra("sex", "1");
                startActivityForResult(intent, 200);

                break;
        }
    }

    /**
     * Fetches provinces with their cities (empty argument) and appends one entry per province to
     * the three parallel lists. The lists are appended to and never cleared. Failures only show a
     * message, which leaves the picker unavailable.
     */
    private void initCityData() {

        HttpUtils.getInstance().getApiServer().getCity("").enqueue(new Callback<GetCityBean>() {
            @Override
            public void onResponse(Call<GetCityBean> call, Response<GetCityBean> response) {
                GetCityBean getCityBean = response.body();
                if (getCityBean != null) {
                    if (getCityBean.getCode() == 200) {
                        for (int i = 0; i < getCityBean.getData().size(); i++) {
                            CityBean cityBean = new CityBean();
                            cityBean.setId(getCityBean.getData().get(i).getId());
                            cityBean.setProvince(getCityBean.getData().get(i).getName());
                            options1Items.add(cityBean);
                            ArrayList<String> cityNames = new ArrayList<>();
                            ArrayList<String> cityIds = new ArrayList<>();
                            for (int k = 0; k < getCityBean.getData().get(i).getCity().size(); k++) {
                                cityNames.add(getCityBean.getData().get(i).getCity().get(k).getName());
                                // City ids are stored as strings so they can go straight into
                                // city_id and the request map.
                                cityIds.add(getCityBean.getData().get(i).getCity().get(k).getId() + "");
                            }
                            options2Items.add(cityNames);
                            option2ItemsID.add(cityIds);
                        }
                    } else {
                        promptDialog.showError(getCityBean.getMsg());
                    }
                } else {
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<GetCityBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(MyManInformationActivity.this, t).getMessage());

            }
        });
    }

    /**
     * Opens a two-level province and city picker only when the lists are loaded; before that it
     * shows the "请稍后" toast.
     */
    private void ShowCityPickerView() {
        if (options1Items.size() > 0 && options2Items.size() > 0) {
            //条件选择器
            OptionsPickerView pvOptions = new OptionsPickerBuilder(MyManInformationActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the province index and option2 the city index in the same
                    // parallel lists. Example: picking province 2, city 0 sets the text to
                    // options2Items.get(2).get(0) and the id to option2ItemsID.get(2).get(0).
                    // options3 is ignored because only two levels are set.
                    cityBtn.setText(options2Items.get(options1).get(option2));
                    city_id = option2ItemsID.get(options1).get(option2);
                }
            })
                    .setDividerColor(0xFFFFFFFF)
                    .setTextColorCenter(0xFF000000)
                    .setContentTextSize(15)
                    .setTitleText("请选择城市")
                    .setTitleBgColor(Color.WHITE)
                    .setLineSpacingMultiplier(2.6f)
                    .setTitleColor(0xFF000000)
                    .setCancelColor(Color.parseColor("#B2B1B1"))
                    .setOutSideCancelable(true)
                    .build();
            // Sets two levels: province beans on the first wheel and each province's city names on
            // the second.
            pvOptions.setPicker(options1Items, options2Items);//二级选择器
            pvOptions.show();
        } else {
            showToast("请稍后");
        }

    }


    /**
     * Assigned in init(). The case-100 branch of onActivityResult and the permission-success
     * handlers call into it.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending flow so initData can restore it when the activity is recreated.
        outState.putInt("REQUEST_CODE_C", REQUEST_CODE_C);
    }

    /**
     * Dispatches on REQUEST_CODE_C, the flow last started, not on requestCode alone. The 200 and
     * 300 branches also check that requestCode matches; case 100 hands everything to the photo
     * helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (REQUEST_CODE_C) {
            case 100:
                mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    if (requestCode == 200) {
                        tagBtn.setText(data.getStringExtra("tag"));
                        // The tag screen's "id" extra replaces tagID, which is what the save
                        // request sends as "label".
                        tagID = data.getStringExtra("id");
                    }
                }
                break;
            case 300:
                if (requestCode == 300) {
                    if (resultCode == RESULT_OK && data != null) {
                        List<String> pathList;
                        // Paths of the chosen images. maxSelectable(1) limits the picker to one,
                        // but the loop handles each path the same way.
                        pathList = Matisse.obtainPathResult(data);//照片的路径
                        for (String path : pathList) {
                            //拿到路径
                            Bitmap bm = BitmapFactory.decodeFile(path);
                            if (bm == null) {
                                promptDialog.showError("图片读取失败");
                                continue;
                            }
                            // 获取bitmap分辨率的最小边
                            int width = bm.getWidth();
                            int height = bm.getHeight();
                            int minLen;
                            if (width > height) {
                                minLen = height;
                            } else {
                                minLen = width;
                            }
                            // The shorter side is rounded down to whole hundreds when it is at
                            // least 100, otherwise to whole tens, and passed to
                            // centerSquareScaleBitmap. Example: 1080x1920 gives 1080, rounded to
                            // 1000; 95x120 gives 95, rounded to 90.
                            if (minLen >= 100) {
                                // From Android R on, the image is written through MediaStore
                                // (saveImageToGallery2). Older versions write a JPEG file directly
                                // (saveImageToGallery).
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    saveImagepath = saveImageToGallery2(this, centerSquareScaleBitmap(bm, (minLen / 100) * 100));
                                } else {
                                    saveImagepath = saveImageToGallery(centerSquareScaleBitmap(bm, (minLen / 100) * 100));
                                }

                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    saveImagepath = saveImageToGallery2(this, centerSquareScaleBitmap(bm, (minLen / 10) * 10));
                                } else {
                                    saveImagepath = saveImageToGallery(centerSquareScaleBitmap(bm, (minLen / 10) * 10));
                                }
                            }
                            // Both save methods return null on failure, and that image is then
                            // skipped before preview and upload.
                            if (saveImagepath == null) {
                                promptDialog.showError("图片保存失败");
                                continue;
                            }
                            // Shows the saved image as a circle before the upload finishes.
                            // urlFile only changes when the server confirms.
                            Glide.with(this).load(saveImagepath).dontAnimate().apply(bitmapTransform(new CircleCrop())).into(headerBtn);
                            progressDialogShow("请稍后...");
                            Map<String, RequestBody> map = new HashMap<>();
                            if (TextUtils.isEmpty(path)) {
                                map.put("file", toRequestBody(""));
                            } else {
                                File file = new File(GetFileAbsolutePath.getFileAbsolutePath(this, saveImagepath));
                                // The map key is built as file"; filename="<name>", so the part
                                // name also carries the saved file's name. The media type comes
                                // from getMimeType on that file.
                                map.put("file\"; filename=\"" + file.getName() + "\"", RequestBody.create(MediaType.parse(MyBaseArmActivity.getMimeType(file)), file));
                            }
                            HttpUtils.getInstance().getApiServer().upload(map).enqueue(new Callback<UploadBean>() {
                                @Override
                                public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                                    progressDialogDismiss();
                                    UploadBean uploadBean = response.body();
                                    if (uploadBean != null) {
                                        if (uploadBean.getCode() == 200) {
                                            // The returned URL becomes the value the save request
                                            // sends as "portrait". An upload that fails leaves the
                                            // previous URL in place.
                                            urlFile = uploadBean.getData().getUrl();
                                            showToast("头像已上传");
                                        } else {
                                            promptDialog.showError(uploadBean.getMsg());
                                        }
                                    } else {
                                        promptDialog.showError("上传失败");
                                    }
                                }

                                @Override
                                public void onFailure(Call<UploadBean> call, Throwable t) {
                                    progressDialogDismiss();
                                    showToast(ResponeThrowable.unifiedError(MyManInformationActivity.this, t).getMessage());
                                }
                            });
                        }

                    }
                }
                break;
            default:

        }

    }

    /**
     * URI of the most recently saved avatar image; null when the last save failed.
     */
    Uri saveImagepath = null;

    /**
     * Writes the bitmap as a JPEG at quality 60 into a "popo" folder at the external storage root,
     * named by the current milliseconds, for example 1700000000000.jpg. It then broadcasts a media
     * scan for the file and returns its file URI. On IOException it returns null.
     */
    public Uri saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "popo";
        File appDir = new File(storePath);
        // mkdir creates only this one folder level; the storage root above it is assumed to exist.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        Uri savedUri = null;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            sendBroadcast(intent);
            savedUri = uri;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return savedUri;
    }

    /**
     * Saves a PNG through MediaStore under Pictures in a subfolder, with a display name from the
     * pattern yyyyMMdd-HHmmss. The row is inserted as pending with an expiry one day ahead, the
     * data is written, then the row is published. It returns the content URI, or null after
     * removing the row when writing fails.
     */
    public Uri saveImageToGallery2(Context context, Bitmap bmp) {
        // 首先保存图片

        Long timestamp = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String displayName = String.format("winetalk_%s.png", dateFormat.format(new Date(timestamp)));
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "winetalk");
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // MediaStore date columns are in seconds, so the millisecond timestamp is divided by 1000.
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, timestamp / 1000);
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp / 1000);
        contentValues.put(MediaStore.MediaColumns.DATE_EXPIRES, (timestamp + DateUtils.DAY_IN_MILLIS) / 1000);
        // IS_PENDING 1 keeps the row hidden from other apps until the write completes, and
        // DATE_EXPIRES lets the system drop it if it is never published.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        try {
            // First, write the actual data for our screenshot
            try (OutputStream out = resolver.openOutputStream(uri)) {
                //通过io流的方式来压缩保存图片
                if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    // compress reports failure by returning false, so it is turned into an
                    // IOException to reach the cleanup in the catch.
                    throw new IOException("Failed to compress");
                }
            }

            // Everything went well above, publish it!
            contentValues.clear();
            // Clearing the values first means the update only touches the pending flag and the
            // expiry, making the image visible and permanent.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            contentValues.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, contentValues, null, null);
            return uri;
        } catch (IOException e) {
            // Don't leave an orphan entry in the MediaStore
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                resolver.delete(uri, null);
            }
        }
        return null;

    }

    /**
     * Dismisses both dialogs so they are not left attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        promptDialog.dismiss();
        progressDialogDismiss();
    }

    /**
     * Builds the photo helper, whose finish listener previews the resulting image as a circle and
     * uploads it the same way as the picker branch. On success the returned URL replaces urlFile.
     */
    private void init() {
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {

                // Kept as a string and parsed back below to find the absolute file path for the
                // multipart body.
                imgaeOutputFile = outputUri.toString();
                Glide.with(MyManInformationActivity.this).load(GetFileAbsolutePath.getFileAbsolutePath(MyManInformationActivity.this, outputUri)).dontAnimate().apply(bitmapTransform(new CircleCrop())).into(headerBtn);
                progressDialogShow("请稍后...");
                Map<String, RequestBody> map = new HashMap<>();
                if (TextUtils.isEmpty(imgaeOutputFile)) {
                    map.put("file", toRequestBody(""));
                } else {

                    File file = new File(GetFileAbsolutePath.getFileAbsolutePath(MyManInformationActivity.this, Uri.parse(imgaeOutputFile)));
                    map.put("file\"; filename=\"" + file.getName() + "\"", RequestBody.create(MediaType.parse(MyBaseArmActivity.getMimeType(file)), file));
                }
                HttpUtils.getInstance().getApiServer().upload(
                        map
                ).enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        progressDialogDismiss();
                        UploadBean uploadBean = response.body();
                        if (uploadBean != null) {
                            if (uploadBean.getCode() == 200) {
                                urlFile = uploadBean.getData().getUrl();
                                showToast("头像已上传");
                            } else {
                                promptDialog.showError(uploadBean.getMsg());
                            }
                        } else {
                            promptDialog.showError("上传失败");
                        }

                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        progressDialogDismiss();
                        showToast(ResponeThrowable.unifiedError(MyManInformationActivity.this, t).getMessage());
                    }
                });

            }
        }, true);
    }

    /**
     * Shows a bottom popup listing a fixed set of occupations, scrolled to the current value when
     * it matches one. Tapping a row writes that text to workerBtn and closes the popup.
     */
    private void openPopupWindowWoker(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View upView = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age, null);
        popupWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        //在底部显示
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 5);
        //popupWindow在弹窗的时候背景半透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        setBackgroundAlpha(0.5f);

        List<String> list = new ArrayList<>();
        list.add("学生");
        list.add("文化/艺术");
        list.add("影视/娱乐");
        list.add("金融/投资");
        list.add("医药/健康");
        list.add("媒体/公关");
        list.add("教育/科研");
        list.add("工业/制造业");
        list.add("零售/批发");
        list.add("餐饮/住宿");
        list.add("能源/矿业");
        list.add("建筑/房地产");
        list.add("IT/互联网/通信");
        list.add("农/牧/林业");
        list.add("其他");

        RecyclerView recyclerView = upView.findViewById(R.id.recycler);
        OptionSelectAdapter optionSelectAdapter = new OptionSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(MyManInformationActivity.this));
        recyclerView.setAdapter(optionSelectAdapter);

        // Scrolls to the entry equal to the current text. A value not in the list leaves the list
        // at the top.
        if (!TextUtils.isEmpty(workerBtn.getText().toString().trim())) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(workerBtn.getText().toString().trim(), list.get(i))) {
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        optionSelectAdapter.setNewData(list);
        // Takes the text from the tapped row's view, not from the list by position, and closes the
        // shared popup.
        optionSelectAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view1, int position) -> {
            TextView textView = view1.findViewById(R.id.text);
            workerBtn.setText(textView.getText().toString().trim());
            popupWindow.dismiss();
        });
    }

    /**
     * Shows a bottom popup of ages, scrolled to the current age. Tapping a row writes it back with
     * the "岁" suffix.
     */
    private void openPopupWindowAge(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View upView = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age, null);
        popupWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        //在底部显示
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 5);
        //popupWindow在弹窗的时候背景半透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        setBackgroundAlpha(0.5f);

        List<String> list = new ArrayList<>();
        // The loop runs for i from 0 to 81, giving 82 entries, the ages 18 through 99.
        for (int i = 0; i <= 81; i++) {
            list.add((i + 18) + "");
        }

        RecyclerView recyclerView = upView.findViewById(R.id.recycler);
        OptionSelectAdapter optionSelectAdapter = new OptionSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(MyManInformationActivity.this));
        recyclerView.setAdapter(optionSelectAdapter);

        // Compares without the suffix. Example: "25岁" becomes "25", which matches index 7 (25 −
        // 18).
        if (!TextUtils.isEmpty(ageBtn.getText().toString().trim().replace("岁", ""))) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(ageBtn.getText().toString().trim().replace("岁", ""), list.get(i))) {
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        optionSelectAdapter.setNewData(list);
        optionSelectAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view1, int position) -> {
            TextView textView = view1.findViewById(R.id.text);
            ageBtn.setText(textView.getText().toString().trim() + "岁");
            popupWindow.dismiss();
        });
    }


    /**
     * Offers camera or gallery. Camera requests storage and camera permissions under code 10001;
     * gallery requests storage under 10002. PermissionGen then calls the annotated success or
     * failure method for that code, and the popup closes right after each request.
     */
    private void openPopupWindowHeader(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View upView = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_image, null);
        popupWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        //在底部显示
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 5);
        //popupWindow在弹窗的时候背景半透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        upView.findViewById(R.id.paizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionGen.with(MyManInformationActivity.this)
                        .addRequestCode(10001)
                        .permissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .request();
                popupWindow.dismiss();
            }
        });
        upView.findViewById(R.id.tuku).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionGen.needPermission(MyManInformationActivity.this, 10002, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});

                popupWindow.dismiss();
            }
        });
        upView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        setBackgroundAlpha(0.5f);
    }

    /**
     * Runs when every permission for code 10001 is granted, and starts the camera through the
     * helper.
     */
    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        mLqrPhotoSelectUtils.takePhoto();
    }


    /**
     * Runs when the storage permissions for code 10002 are granted, and opens image selection
     * through the helper.
     */
    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {

        mLqrPhotoSelectUtils.selectPhoto();

    }

    /**
     * A denied request for either code shows the same settings prompt.
     */
    @PermissionFail(requestCode = 10001)
    private void showTip1() {
        showDialog();
    }

    @PermissionFail(requestCode = 10002)
    private void showTip2() {
        showDialog();
    }

    /**
     * Forwards the system result to PermissionGen, which matches the request code to the annotated
     * methods above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Explains that camera and storage permissions are needed. The positive button opens this
     * app's details page in system settings, using NEW_TASK; the negative button only closes the
     * dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-虎嗅-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }


}
