/*
 * Shows and edits a user's profile, sent with gender "0": on start it loads the profile for the
 * intent's userid, fills the bound views, and then loads the province/city tree for the city
 * picker. Each field is edited in place through a text dialog, a bottom list popup, the city
 * picker, a tag screen or an image picker, and nothing is sent until the confirm button posts
 * every field at once. A new portrait is cropped square, saved locally and uploaded, and the URL
 * the server returns is kept in urlFile for the save call. REQUEST_CODE_C records which child flow
 * is pending so that onActivityResult can route its result, and the value survives recreation
 * through the saved state.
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
 * 我的信息
 */
public class MyWemanInformationActivity extends MyBaseArmActivity {


    /**
     * ButterKnife injects these views once onCreate binds them, and each one is a click target
     * routed through onViewClicked. The TextViews also hold the in-memory copy of the edited
     * values, which the confirm step reads back as text.
     */
    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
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
    @BindView(R.id.wechatBtn)
    TextView wechatBtn;
    @BindView(R.id.weightBtn)
    TextView weightBtn;
    @BindView(R.id.heightBtn)
    TextView heightBtn;
    @BindView(R.id.determineBtn)
    RelativeLayout determineBtn;


    /**
     * Camera/gallery helper that receives forwarded results when REQUEST_CODE_C is 100; it is
     * assigned only inside init().
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * String form of the Uri the photo helper returned; init() parses it back to locate the file
     * to upload.
     */
    private String imgaeOutputFile = "";
    /**
     * Marks which child flow is waiting for a result: 100 routes to the photo helper, 200 to the
     * tag screen and 300 to the Matisse picker. It is set just before each launch because
     * onActivityResult switches on this field rather than on the incoming request code.
     */
    int REQUEST_CODE_C = 100;

    /**
     * One popup window shared by the weight, height, job, age and portrait menus; each opener
     * returns early while it is showing.
     */
    private PopupWindow popupWindow;
    /**
     * Comma-joined label ids and names, e.g. "3,7" and "a,b"; tagID is sent as label on save,
     * while tagName is only displayed.
     */
    private String tagID = "";
    private String tagName = "";
    /**
     * Remote portrait URL, filled from the loaded profile and replaced by a successful upload; the
     * save refuses to run while it is empty.
     */
    private String urlFile = "";
    PromptDialog promptDialog;
    /**
     * Parallel picker data: entry i of options1Items is a province, and entry i of options2Items
     * and option2ItemsID holds that province's city names and ids in the same order, so one
     * (province, city) index pair reads both the name and the id.
     */
    private ArrayList<CityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> option2ItemsID = new ArrayList<>();
    /**
     * Server id of the chosen city, set from the loaded profile and then by the picker; it is sent
     * as city on save instead of the shown name.
     */
    String city_id = "";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger builds the shared component from the app component and a fresh CommonModule, then
        // injects this activity's dependencies.
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build().inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before any request so that every callback can show errors through it.
        promptDialog = new PromptDialog(this);
        // A screen the system recreates sends the pending result to the flow that started it.
        if (savedInstanceState != null) {
            // Without this restore, a recreated activity would fall back to 100 and hand a tag or
            // picker result to the photo helper.
            REQUEST_CODE_C = savedInstanceState.getInt("REQUEST_CODE_C");
        }

        // Starts the profile request; the city list request is made only from its success
        // callback.
        loaddata();
    }

    private void loaddata() {
        // Fetches the profile for the userid extra, sending the stored latitude and longitude, or
        // "" when none was saved. Retrofit's enqueue delivers these callbacks on the Android main
        // thread, so they touch the views directly.
        HttpUtils.getInstance().getApiServer().getUserInfo(getIntent().getStringExtra("userid"), (String) SharedPreferencesUtils.getParam(this, "latitude", ""), (String) SharedPreferencesUtils.getParam(this, "longitude", "")).enqueue(new Callback<GetUserInfoBean>() {
            @Override
            public void onResponse(Call<GetUserInfoBean> call, Response<GetUserInfoBean> response) {
                GetUserInfoBean getUserInfoBean = response.body();
                if (null != getUserInfoBean) {
                    if (getUserInfoBean.getCode() == 200) {
                        // The portrait is loaded as a circle crop without animation, the same
                        // treatment every later preview uses.
                        Glide.with(MyWemanInformationActivity.this).load(getUserInfoBean.getData().getPortrait()).dontAnimate().apply(bitmapTransform(new CircleCrop())).into(headerBtn);
                        nameBtn.setText(getUserInfoBean.getData().getUsername());
                        // Age, weight and height are shown with units, e.g. 25 becomes "25岁"; the
                        // save step strips the units again.
                        ageBtn.setText(getUserInfoBean.getData().getAge() + "岁");
                        workerBtn.setText(getUserInfoBean.getData().getOccupation());
                        cityBtn.setText(getUserInfoBean.getData().getCity_name());
                        // Keeps the existing portrait URL so that a save works without a new
                        // upload.
                        urlFile = getUserInfoBean.getData().getPortrait();
                        city_id = getUserInfoBean.getData().getCity();
                        // Appends each label's name and id with a trailing comma, then drops the
                        // last comma: labels (3, a) and (7, b) give tagName "a,b" and tagID "3,7".
                        // With no labels both keep their previous values and the trim is skipped.
                        for (int i = 0; i < getUserInfoBean.getData().getLabel().size(); i++) {
                            tagName = tagName + getUserInfoBean.getData().getLabel().get(i).getLabel_name() + ",";
                            tagID = tagID + getUserInfoBean.getData().getLabel().get(i).getId() + ",";
                        }
                        if (tagName.length() > 0) {
                            tagName = tagName.substring(0, tagName.length() - 1);
                            tagID = tagID.substring(0, tagID.length() - 1);
                        }
                        tagBtn.setText(tagName);
                        wechatBtn.setText(getUserInfoBean.getData().getWechat());
                        weightBtn.setText(getUserInfoBean.getData().getWeight() + "kg");
                        heightBtn.setText(getUserInfoBean.getData().getHeight() + "cm");

                        // The city tree is requested only here, so after a failed profile load the
                        // picker lists stay empty and the picker answers with a wait toast.
                        initCityData();
                    } else {
                        // Any code other than 200 shows the server message and fills no field.
                        promptDialog.showError(getUserInfoBean.getMsg());
                    }
                } else {
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<GetUserInfoBean> call, Throwable t) {
                // Network or parse failure: ResponeThrowable turns the throwable into a message,
                // which is shown as a toast.
                showToast(ResponeThrowable.unifiedError(MyWemanInformationActivity.this, t).getMessage());
            }
        });

    }

    /**
     * 获取省市二级联动数据
     */
    private void initCityData() {
        // Requests the whole province/city tree with an empty argument and flattens it into the
        // three parallel picker lists.
        HttpUtils.getInstance().getApiServer().getCity("").enqueue(new Callback<GetCityBean>() {
            @Override
            public void onResponse(Call<GetCityBean> call, Response<GetCityBean> response) {
                GetCityBean getCityBean = response.body();
                if (null != getCityBean) {
                    if (getCityBean.getCode() == 200) {
                        // For each province, one CityBean (id, name) is added, plus a list of its
                        // city names and a list of its city ids, so index i lines up across all
                        // three lists.
                        for (int i = 0; i < getCityBean.getData().size(); i++) {
                            CityBean bean = new CityBean();
                            bean.setId(getCityBean.getData().get(i).getId());
                            bean.setProvince(getCityBean.getData().get(i).getName());
                            options1Items.add(bean);
                            ArrayList<String> cityNames = new ArrayList<>();
                            ArrayList<String> cityIds = new ArrayList<>();
                            for (int j = 0; j < getCityBean.getData().get(i).getCity().size(); j++) {
                                cityNames.add(getCityBean.getData().get(i).getCity().get(j).getName());
                                // City ids are kept as strings because city_id and the save map
                                // both hold strings.
                                cityIds.add(getCityBean.getData().get(i).getCity().get(j).getId() + "");
                            }
                            options2Items.add(cityNames);
                            option2ItemsID.add(cityIds);

                        }

                    } else {
                        // On an error code the lists stay empty, so ShowCityPickerView keeps
                        // showing its wait toast.
                        promptDialog.showError(getCityBean.getMsg());
                    }
                } else {
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<GetCityBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(MyWemanInformationActivity.this, t).getMessage());
            }
        });

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_information; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回0
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate; the bound views are read later in click handlers and
        // network callbacks.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves every editable row plus the back and confirm buttons.
     */
    @OnClick({R.id.backBtn, R.id.headerBtn, R.id.nameBtn, R.id.workerBtn, R.id.ageBtn, R.id.cityBtn, R.id.heightBtn,
            R.id.tagBtn, R.id.determineBtn, R.id.wechatBtn, R.id.weightBtn})
    public void onViewClicked(View view) {
        // Clicks that AntiShakeAUtils rejects are dropped before any dialog, popup or request
        // starts. The keyboard is hidden first so it is not left over the dialog or popup that
        // opens next.
        if (AntiShakeAUtils.isInvalidClick(view))
            return;
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.headerBtn:

                // Marks the Matisse flow as pending; its request code 300 matches the case handled
                // in onActivityResult.
                REQUEST_CODE_C = 300;
                // Picks one image, or takes one with the camera and stores it through the
                // com.evvanor.popo.photoPicker provider authority. Images are filtered by
                // GifSizeFilter with 180x180 and 5*K*K limits, and the picker is locked to
                // portrait.
                Matisse.from(MyWemanInformationActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.evvanor.popo.photoPicker"))//存储到哪里
                        .maxSelectable(1)//最大选择数量
                        .addFilter(new GifSizeFilter(180, 180, 5 * Filter.K * Filter.K))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .showSingleMediaType(true)//是否只显示单独一种媒体类型
                        .originalEnable(true)//开启原图功能，默认false
                        .maxOriginalSize(10)//最大选择多大的原图
                        .theme(R.style.Matisse_Dracula)
                        .forResult(300);
                break;
            case R.id.nameBtn:
                // Name dialog: it is not cancelable, so it closes only through its cancel or
                // confirm button. The field is prefilled with the current name, or shows a hint
                // when there is none.
                View nameView = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
                MyDalog nameDialog = new MyDalog(this, nameView, R.style.DialogTheme);
                nameDialog.setCancelable(false);
                nameDialog.show();
                EditText nameEdit = nameView.findViewById(R.id.edit);
                if (!TextUtils.isEmpty(nameBtn.getText().toString().trim())) {
                    nameEdit.setText(nameBtn.getText().toString().trim());
                } else {
                    nameEdit.setHint("请输入昵称");
                }
                nameView.findViewById(R.id.cancelBtn).setOnClickListener(v -> nameDialog.dismiss());
                nameView.findViewById(R.id.determineBtn).setOnClickListener(v -> {
                    nameDialog
                            .dismiss();
                    // Confirm writes the trimmed text back to the row; an empty value is accepted
                    // here but fails the save check later.
                    nameBtn.setText(nameEdit.getText().toString().trim());
                });
                break;
            case R.id.workerBtn:
                openPopupWindowWoker(view);
                break;
            case R.id.ageBtn:
                openPopupWindowAge(view);
                break;
            case R.id.cityBtn:
                // The picker works only once the city tree has arrived.
                ShowCityPickerView();

                break;
            case R.id.heightBtn:
                openPopupWindowHeight(view);
                break;
            case R.id.tagBtn:
                // Marks the tag flow as pending before launching with code 200, passing the
                // current tag text and sex "0".
                REQUEST_CODE_C = 200;
                Intent intent = new Intent(MyWemanInformationActivity.this, PersonalityTagActivity.class);
                intent.putExtra("tag", tagBtn.getText().toString().trim());
                intent.putExtra("sex", "0");
                startActivityForResult(intent, 200);
                break;
            case R.id.determineBtn:
                // All nine values, including the portrait URL, must be non-empty; otherwise the
                // save is refused with an error.
                if (!TextUtils.isEmpty(urlFile)
                        && !TextUtils.isEmpty(nameBtn.getText().toString().trim())
                        && !TextUtils.isEmpty(workerBtn.getText().toString().trim())
                        && !TextUtils.isEmpty(ageBtn.getText().toString().trim())
                        && !TextUtils.isEmpty(heightBtn.getText().toString().trim())
                        && !TextUtils.isEmpty(weightBtn.getText().toString().trim())
                        && !TextUtils.isEmpty(wechatBtn.getText().toString().trim())
                        && !TextUtils.isEmpty(cityBtn.getText().toString().trim())
                        && !TextUtils.isEmpty(tagBtn.getText().toString().trim())) {
                    // Builds the form from the displayed text with the units stripped, e.g.
                    // "170cm" becomes "170" and "25岁" becomes "25". Gender is fixed to "0", label
                    // is the comma-joined tag id list, and city is city_id.
                    Map<String, String> map = new HashMap<>();
                    map.put("username", nameBtn.getText().toString().trim());
                    map.put("portrait", urlFile);
                    map.put("gender", "0");
                    map.put("age", ageBtn.getText().toString().trim().replace("岁", ""));
                    map.put("city", city_id);
                    map.put("occupation", workerBtn.getText().toString().trim());
                    map.put("label", tagID);
                    map.put("height", heightBtn.getText().toString().trim().replace("cm", ""));
                    map.put("weight", weightBtn.getText().toString().trim().replace("kg", ""));
                    map.put("wechat", wechatBtn.getText().toString().trim());
                    HttpUtils.getInstance().getApiServer().changeUserInfo(map).enqueue(new Callback<UnifiedBean>() {
                        @Override
                        public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                            UnifiedBean unifiedBean = response.body();
                            if (null != unifiedBean) {
                                if (unifiedBean.getCode() == 200) {
                                    promptDialog.showSuccess("信息已保存");

                                    // Posts EventBusRefreshBean(2) so that subscribers elsewhere
                                    // can react to the changed profile.
                                    EventBus.getDefault().post(new EventBusRefreshBean(2));
                                    // The IM profile gets
                                    // the new portrait and nickname only after the server save
                                    // succeeds. An IM failure is only logged.
                                    HashMap<String, Object> profileMap = new HashMap<String, Object>();
                                    // urlFile already passed the save check, so on this path both
                                    // the portrait and the nickname go into the map.
                                    if (!TextUtils.isEmpty(urlFile)) {
                                        profileMap.put("Tag_Profile_IM_Image", urlFile);
                                        profileMap.put("Tag_Profile_IM_Nick", nameBtn.getText().toString().trim());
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
                                    promptDialog.showError(unifiedBean.getMsg());
                                }
                            } else {
                                promptDialog.showError("请求失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<UnifiedBean> call, Throwable t) {
                            showToast(ResponeThrowable.unifiedError(MyWemanInformationActivity.this, t).getMessage());
                        }
                    });
                } else {
                    promptDialog.showError("必填项不可为空");
                }
                break;
            case R.id.wechatBtn:
                // Same dialog pattern as the name dialog: prefilled with the current WeChat id or
                // a hint, closed only by its buttons, and confirm writes back the trimmed text.
                View wechatView = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
                MyDalog wechatDialog = new MyDalog(this, wechatView, R.style.DialogTheme);
                wechatDialog.setCancelable(false);
                wechatDialog.show();
                EditText wechatEdit = wechatView.findViewById(R.id.edit);
                if (!TextUtils.isEmpty(wechatBtn.getText().toString().trim())) {
                    wechatEdit.setText(wechatBtn.getText().toString().trim());
                } else {
                    wechatEdit.setHint("请输入微信号");
                }
                wechatView.findViewById(R.id.cancelBtn).setOnClickListener(v -> wechatDialog.dismiss());
                wechatView.findViewById(R.id.determineBtn).setOnClickListener(v -> {
                    wechatDialog
                            .dismiss();
                    wechatBtn.setText(wechatEdit.getText().toString().trim());
                });
                break;
            case R.id.weightBtn:
                openPopupWindowWeight(view);
                break;
        }
    }

    /**
     * Shows a two-level province/city picker built from the parallel lists; until the city request
     * has filled them, it only shows a wait toast.
     */
    private void ShowCityPickerView() {// 弹出选择器

        if (options1Items.size() > 0 && options2Items.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String tx = options2Items.get(options1).get(option2);
                // The two picked indexes read the city name and its id from the same position,
                // e.g. province 2 and city 5 read options2Items[2][5] and option2ItemsID[2][5];
                // only the first two indexes are read.
                city_id = option2ItemsID.get(options1).get(option2);
                cityBtn.setText(tx);
            })

                    .setDividerColor(Color.WHITE)
                    .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                    .setContentTextSize(15)
                    .setTitleText("请选择城市")
                    .setTitleBgColor(Color.WHITE)
                    .setLineSpacingMultiplier(2.6f)
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#B2B1B1"))
                    .setOutSideCancelable(true)
                    .build();
            // Passing only the first two lists makes the picker two-level.
            pvOptions.setPicker(options1Items, options2Items);//二级选择器
            pvOptions.show();
        } else {
            showToast("请稍后");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the pending flow so that initData can restore it after the system recreates the
        // activity.
        outState.putInt("REQUEST_CODE_C", REQUEST_CODE_C);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes by the pending-flow field, not by requestCode; each case then checks its own
        // result.
        switch (REQUEST_CODE_C) {
            case 100:   //  头像

                // Default flow: hands the raw result to the photo helper, which reports back
                // through the listener set in init().
                mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);

                break;
            case 200:   //  标签
                // Only an OK result with code 200 replaces the shown tag text and tagID, using the
                // extras "tag" and "id".
                if (resultCode == RESULT_OK && requestCode == 200) {
                    tagBtn.setText(data.getStringExtra("tag"));
                    tagID = data.getStringExtra("id");
                }
                break;
            case 300:   //  头像
                // Only an OK result that carries data is handled; the picker allows one image, but
                // each returned path goes through the same steps.
                if (requestCode == 300 && resultCode == RESULT_OK && data != null) {
                    List<String> pathList = Matisse.obtainPathResult(data);
                    for (String path : pathList) {
                        // A file that cannot be decoded is reported and skipped.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap == null) {
                            promptDialog.showError("图片读取失败");
                            continue;
                        }
                        // The crop side is the shorter edge, rounded down to hundreds from 100
                        // upward (1080x1920 gives 1080, then 1000) and to tens below 100 (87 gives
                        // 80). A shorter edge under 10 gives 0.
                        int size = 0;
                        if (bitmap.getWidth() >= bitmap.getHeight()) {
                            size = bitmap.getHeight();
                        } else {
                            size = bitmap.getWidth();
                        }
                        int end = 0;
                        if (size >= 100) {
                            end = size / 100 * 100;
                            // From Android 11 on, the square copy goes through MediaStore and
                            // comes back as a content Uri; earlier versions write a file under
                            // external storage and get a file Uri.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                saveImagepath = saveImageToGallery2(MyWemanInformationActivity.this, centerSquareScaleBitmap(bitmap, end));

                            } else {
                                saveImagepath = saveImageToGallery(centerSquareScaleBitmap(bitmap, end));

                            }
                        } else {
                            end = size / 10 * 10;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                saveImagepath = saveImageToGallery2(MyWemanInformationActivity.this, centerSquareScaleBitmap(bitmap, end));

                            } else {
                                saveImagepath = saveImageToGallery(centerSquareScaleBitmap(bitmap, end));

                            }
                        }
                        // A failed save is reported, and that image is neither previewed nor
                        // uploaded.
                        if (saveImagepath == null) {
                            promptDialog.showError("图片保存失败");
                            continue;
                        }
                        // Previews the local square copy as a circle before the upload finishes,
                        // with a progress dialog shown until the request returns.
                        Glide.with(MyWemanInformationActivity.this).load(saveImagepath).dontAnimate().apply(bitmapTransform(new CircleCrop())).into(headerBtn);
                        progressDialogShow("请稍后...");
                        Map<String, RequestBody> map = new HashMap<>();
                        // The file sent is the saved square copy, resolved to a path by
                        // GetFileAbsolutePath; the picker's path only decides between an empty
                        // part and the file part.
                        if (TextUtils.isEmpty(path)) {
                            map.put("file", toRequestBody(""));
                        } else {
                            File file = new File(GetFileAbsolutePath.getFileAbsolutePath(MyWemanInformationActivity.this, saveImagepath));
                            // The media type comes from getMimeType on the file. The map key
                            // carries a quoted filename after file, so when the key becomes the
                            // part name in a form-data header, the header also names the file.
                            RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(file)), file);
                            map.put("file\"; filename=\"" + file.getName() + "\"", requestBody);
                        }
                        HttpUtils.getInstance().getApiServer().upload(map).enqueue(new Callback<UploadBean>() {
                            @Override
                            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                                // The progress dialog closes on every outcome. Only code 200
                                // replaces urlFile with the uploaded URL, so a failed upload keeps
                                // the old URL for saving even though the preview already shows the
                                // new image.
                                progressDialogDismiss();
                                UploadBean uploadBean = response.body();
                                if (null != uploadBean) {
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
                                showToast(ResponeThrowable.unifiedError(MyWemanInformationActivity.this, t).getMessage());
                            }
                        });
                    }
                }
                break;
            default:
        }

    }

    /**
     * Uri of the last saved square copy, or null when saving failed; case 300 reads it right after
     * each save.
     */
    Uri saveImagepath = null;

    /**
     * 存图片，系统大于R:Android 11 的话用另外的保存图片方式
     *
     * @param bmp
     */
    public Uri saveImageToGallery(Bitmap bmp) {

        // Pre-Android 11 path: uses a popo folder under the external storage root, created with
        // mkdir (one level) if it is missing.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "popo";
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named after the current time in milliseconds.
        String fileName = System.currentTimeMillis() + ".jpg";
        File currFile = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(currFile)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);//压缩图片，“60”压缩率，表示压缩掉40%；如果不压缩是100，表示压缩率为0
            fos.flush();
            fos.close();

            //构建并发送媒体扫描的意图
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(currFile);//图库的路径
            intent.setData(uri);
            sendBroadcast(intent);
            return uri;
        } catch (IOException e) {
            // On a write error the stack trace is printed and null is returned, which case 300
            // reports as a save failure.
            e.printStackTrace();

        }
        return null;
    }


    //兼容 Android 11 的保存图片
    public Uri saveImageToGallery2(Context context, Bitmap bitmap) {

        // Android 11 path: inserts a MediaStore image row under Pictures, stored as PNG and named
        // from the timestamp formatted as yyyyMMdd-HHmmss.
        Long timestamp = System.currentTimeMillis();
        String displayName = String.format("winetalk_%s.png",
                new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(timestamp))
        );
        ContentValues values = new ContentValues();
        Uri uri = null;
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + "winetalk"
        );
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName
        );
        values.put(MediaStore.MediaColumns.MIME_TYPE,
                "image/png"
        );
        // MediaStore dates are in seconds, hence the division of the millisecond timestamp by
        // 1000.
        values.put(MediaStore.MediaColumns.DATE_ADDED, timestamp / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp / 1000);
        // The row starts as pending, which hides it from other apps while its bytes are written,
        // and is set to expire a day later so that an abandoned pending row can be removed by the
        // system.
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (timestamp + DateUtils.DAY_IN_MILLIS) / 1000);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();

        uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            // First, write the image data
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // PNG is lossless, so the quality value 100 has no effect; a false return is
                // turned into an IOException so that the cleanup below runs.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Failed to compress");
                }
            }

            // Everything went well above, publish it!
            values.clear();
            // Clearing the pending flag and the expiry publishes the image and keeps it.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
        } catch (IOException e) {
            // On a failed write, the pending row is deleted and null is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null);
            }
            return null;
        }
        return uri;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the prompt and progress dialogs together with the activity so that no window
        // stays attached to it.
        promptDialog.dismiss();
        progressDialogDismiss();
    }

    /**
     * Creates the camera/gallery helper. When it finishes, its listener previews the result as a
     * circle and uploads it the same way case 300 does, storing the returned URL in urlFile.
     */
    private void init() {
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                //拍照或相册选择完成回调
                imgaeOutputFile = outputUri.toString();
                Glide.with(MyWemanInformationActivity.this).load(GetFileAbsolutePath.getFileAbsolutePath(MyWemanInformationActivity.this, outputUri)).dontAnimate().apply(bitmapTransform(new CircleCrop())).into(headerBtn);
                progressDialogShow("请稍后...");
                Map<String, RequestBody> map = new HashMap<>();
                // imgaeOutputFile is the string just taken from outputUri, and the upload parses
                // it back to find the file.
                if (TextUtils.isEmpty(imgaeOutputFile)) {
                    map.put("file", toRequestBody(""));
                } else {
                    File file = new File(GetFileAbsolutePath.getFileAbsolutePath(MyWemanInformationActivity.this, Uri.parse(imgaeOutputFile)));
                    RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(file)), file);
                    map.put("file\"; filename=\"" + file.getName() + "\"", requestBody);
                }
                HttpUtils.getInstance().getApiServer().upload(map).enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        progressDialogDismiss();
                        UploadBean uploadBean = response.body();
                        if (null != uploadBean) {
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

                        showToast(ResponeThrowable.unifiedError(MyWemanInformationActivity.this, t).getMessage());
                    }
                });
            }
        }, true);
    }

    /**
     * 弹出设置体重
     */
    private void openPopupWindowWeight(View anchorView) {
        // Returns while any popup from this screen is showing, so the shared field is never
        // reassigned over a visible window.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // 加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age, null);
        // 创建PopupWindow
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //加载动画
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        //   在底部显示
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 5);
        // Every way of closing restores full window alpha, undoing the 0.5 dim applied below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);//在dismiss中恢复透明度
            }
        });
        setBackgroundAlpha(0.5f);//透明度
        // 在PopupWindow里面就加上要表演的效果
        List<String> list_01 = new ArrayList<>();
        // Builds 46 options from 35kg to 80kg (i runs from 0 to 45).
        for (int i = 0; i <= 45; i++) {
            list_01.add((i + 35) + "kg");
        }
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
        OptionSelectAdapter adapter = new OptionSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Scrolls to the entry whose text equals the shown value, e.g. "50kg" is index 15; a value
        // outside the list leaves the list at the top.
        if (!TextUtils.isEmpty(weightBtn.getText().toString().trim())) {
            for (int i = 0; i < list_01.size(); i++) {
                if (TextUtils.equals(weightBtn.getText().toString().trim(), list_01.get(i))) {
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        adapter.setNewData(list_01);
        // A tap copies the tapped row's text into the weight row and closes the popup.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            TextView textView = view.findViewById(R.id.text);
            weightBtn.setText(textView.getText().toString().trim());
            popupWindow.dismiss();
        });
    }

    /**
     * 弹出设置身高
     */
    private void openPopupWindowHeight(View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // 加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age, null);
        // 创建PopupWindow
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //加载动画
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        //   在底部显示
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);//在dismiss中恢复透明度
            }
        });
        setBackgroundAlpha(0.5f);//透明度
        // 在PopupWindow里面就加上要表演的效果
        List<String> list_01 = new ArrayList<>();
        // Builds 61 options from 140cm to 200cm; "170cm" sits at index 30.
        for (int i = 0; i <= 60; i++) {
            list_01.add((i + 140) + "cm");
        }
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
        OptionSelectAdapter adapter = new OptionSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (!TextUtils.isEmpty(heightBtn.getText().toString().trim())) {
            for (int i = 0; i < list_01.size(); i++) {
                if (TextUtils.equals(heightBtn.getText().toString().trim(), list_01.get(i))) {
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        adapter.setNewData(list_01);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            TextView textView = view.findViewById(R.id.text);
            // A tap copies the tapped row's text into the height row and closes the popup.
            heightBtn.setText(textView.getText().toString().trim());
            popupWindow.dismiss();
        });
    }

    /**
     * 弹出选择职业
     */
    private void openPopupWindowWoker(View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // 加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age, null);
        // 创建PopupWindow
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //加载动画
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        //   在底部显示
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);//在dismiss中恢复透明度
            }
        });
        setBackgroundAlpha(0.5f);//透明度
        // 在PopupWindow里面就加上要表演的效果
        List<String> list_01 = new ArrayList<>();
        // 27 fixed job options; a job loaded from the server that is not among them gets no
        // scroll.
        list_01.add("学生");
        list_01.add("模特");
        list_01.add("空姐");
        list_01.add("主播");
        list_01.add("秘书");
        list_01.add("护士");
        list_01.add("老师");
        list_01.add("白领");
        list_01.add("主妇");
        list_01.add("瑜伽");
        list_01.add("家教");
        list_01.add("私教");
        list_01.add("演员");
        list_01.add("歌手");
        list_01.add("音乐");
        list_01.add("艺术");
        list_01.add("销售");
        list_01.add("金融");
        list_01.add("投资");
        list_01.add("DJ");
        list_01.add("摄影师");
        list_01.add("设计师");
        list_01.add("运动员");
        list_01.add("心理咨询");
        list_01.add("表演");
        list_01.add("dancer");
        list_01.add("其他");
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
        OptionSelectAdapter adapter = new OptionSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (!TextUtils.isEmpty(workerBtn.getText().toString().trim())) {
            for (int i = 0; i < list_01.size(); i++) {
                if (TextUtils.equals(workerBtn.getText().toString().trim(), list_01.get(i))) {
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        adapter.setNewData(list_01);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            TextView textView = view.findViewById(R.id.text);
            // A tap copies the tapped job into the job row and closes the popup.
            workerBtn.setText(textView.getText().toString().trim());
            popupWindow.dismiss();
        });
    }

    /**
     * 弹出选择年龄
     */
    private void openPopupWindowAge(View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // 加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age, null);
        // 创建PopupWindow
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //加载动画
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        //   在底部显示
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);//在dismiss中恢复透明度
            }
        });
        setBackgroundAlpha(0.5f);//透明度
        // 在PopupWindow里面就加上要表演的效果
        List<String> list_01 = new ArrayList<>();
        // Builds 82 options from 18 to 99, stored without the unit.
        for (int i = 0; i <= 81; i++) {
            list_01.add((i + 18) + "");
        }
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
        OptionSelectAdapter adapter = new OptionSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The shown age is compared after stripping 岁, e.g. "25岁" matches "25" at index 7; a
        // picked value gets 岁 appended back.
        if (!TextUtils.isEmpty(ageBtn.getText().toString().trim().replace("岁", ""))) {
            for (int i = 0; i < list_01.size(); i++) {
                if (TextUtils.equals(ageBtn.getText().toString().trim().replace("岁", ""), list_01.get(i))) {
                    recyclerView.scrollToPosition(i);
                }
            }
        }
        adapter.setNewData(list_01);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            TextView textView = view.findViewById(R.id.text);
            ageBtn.setText(textView.getText().toString().trim() + "岁");
            popupWindow.dismiss();
        });
    }

    /**
     * 设置头像
     *
     * @param anchorView
     */
    private void openPopupWindowHeader(View anchorView) {
        // Portrait source menu: the camera option asks for storage and camera permissions under
        // 10001, the gallery option for storage under 10002, and PermissionGen then calls the
        // matching annotated method.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // 加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_image, null);
        // 创建PopupWindow
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //加载动画
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        //   在底部显示
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);//在dismiss中恢复透明度
            }
        });
        contentView.findViewById(R.id.paizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionGen.with(MyWemanInformationActivity.this)
                        .addRequestCode(10001)
                        .permissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        )
                        .request();
                // The popup closes right after the request; the photo helper runs only from the
                // success method.
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tuku).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionGen.needPermission(MyWemanInformationActivity.this, 10002, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);//透明度
    }

    /**
     * Called by PermissionGen once request 10001 is granted, and only then starts the camera
     * through the helper.
     */
    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        mLqrPhotoSelectUtils.takePhoto();
    }

    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        // Called by PermissionGen once request 10002 is granted, and only then opens the gallery
        // through the helper.
        mLqrPhotoSelectUtils.selectPhoto();
    }

    @PermissionFail(requestCode = 10001)
    private void showTip1() {
        // A denial of either request shows the same settings dialog.
        showDialog();
    }

    @PermissionFail(requestCode = 10002)
    private void showTip2() {
        showDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so that PermissionGen can call the success or fail method for
        // that request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Explains the missing camera/storage permissions; the positive button opens this app's system
     * details page in a new task, and the negative button just closes the dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-虎嗅-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能");

        //跳转到本应用的应用详情页面，在其中开启权限
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // "package:" plus the package name addresses this app's own details page.
                intent.setData(Uri.parse("package:" + getPackageName()));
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
