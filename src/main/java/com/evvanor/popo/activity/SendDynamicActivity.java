/*
 * Builds and submits a post from several inputs: theme, condition and content come back from other
 * screens as activity results, the city from a two-level picker, the date from a date picker and
 * the time from a popup list. Together with an apply switch and up to four uploaded pictures,
 * these go into one form map. Each picture picked through Matisse is uploaded on its own. On
 * success its preview goes into listimage and its URL into stringList, and sendDynamic later joins
 * those URLs with "|". The city list is loaded from the server once at start. It fills three lists
 * that share indices, so a picker selection maps straight to city_id.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.ModifyImageAdaptre;
import com.evvanor.popo.adapter.OptionSelectAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.CityBean;
import com.evvanor.popo.bean.GetCityBean;
import com.evvanor.popo.bean.LookImageBean;
import com.evvanor.popo.bean.ReleaseMomentsBean;
import com.evvanor.popo.bean.UploadBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.GetFileAbsolutePath;
import com.evvanor.popo.utils.GifSizeFilter;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;
import com.suke.widget.SwitchButton;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendDynamicActivity extends MyBaseArmActivity {

    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.themeBtn)
    TextView themeBtn;
    @BindView(R.id.conditionBtn)
    TextView conditionBtn;
    @BindView(R.id.contentBtn)
    TextView contentBtn;
    @BindView(R.id.uploadBtn)
    TextView uploadBtn;
    @BindView(R.id.cityBtn)
    TextView cityBtn;
    @BindView(R.id.dateBtn)
    TextView dateBtn;
    @BindView(R.id.timeBtn)
    TextView timeBtn;
    @BindView(R.id.sendBtn)
    Button sendBtn;
    @BindView(R.id.switchbutton)
    SwitchButton switchbutton;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    ModifyImageAdaptre modifyImageAdaptre;
    PromptDialog promptDialog;
    Calendar calendar;
    /**
     * URLs returned by successful uploads. They are kept at the same positions as listimage, so
     * removing index i from both drops one picture.
     */
    List<String> stringList;
    /**
     * The most recently built preview. Each upload callback works from its own local copy instead,
     * because this field is overwritten on every loop pass.
     */
    LookImageBean lookImageBean;
    List<LookImageBean> listimage;
    /**
     * Provinces for the first picker column. Index i here matches index i in options2Items and
     * option2ItemsID.
     */
    private ArrayList<CityBean> options1Items = new ArrayList<>();
    /**
     * City names per province. options2Items.get(p).get(c) and option2ItemsID.get(p).get(c)
     * describe the same city.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * City ids stored as strings, with the same nesting as options2Items, so the picked pair of
     * indices yields city_id directly.
     */
    private ArrayList<ArrayList<String>> option2ItemsID = new ArrayList<>();
    DatePicker datePicker;
    /**
     * Stays empty until a city is picked, and is sent as the "city" field.
     */
    String city_id = "";
    /**
     * Mirrors the switch: 1 when checked, 0 otherwise. It is sent as "is_apply".
     */
    int join = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        // Hands the layout resource id to the base class, which inflates it.
        return R.layout.activity_send_dynamic;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and injects this activity.
        DaggerCommonComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
        calendar = Calendar.getInstance();
        stringList = new ArrayList<>();
        // Created once here and reconfigured on every date tap, so the same picker object is
        // reused and dismissed in onDestroy.
        datePicker = new DatePicker(this, 0);
        // Starts the city request early. Until it returns, ShowCityPickerView finds the lists
        // empty and only shows a toast.
        initCityData();
        // The change listener is attached only after these calls, so none of this setup changes
        // join, which keeps its initial 0.
        switchbutton.toggle();//switch state
        switchbutton.toggle(true);//switch without animation
        switchbutton.setShadowEffect(false);//disable shadow effect
        switchbutton.setEnabled(true);
        switchbutton.setEnableEffect(true);
        switchbutton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    join = 1;
                } else {
                    join = 0;
                }
            }
        });
        listimage = new ArrayList<>();
        modifyImageAdaptre = new ModifyImageAdaptre();
        // Four columns, which matches the four-picture limit enforced at the upload button.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.setAdapter(modifyImageAdaptre);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        modifyImageAdaptre.setOnClickdelete(new ModifyImageAdaptre.OnClickSel() {
            @Override
            public void del(int positions) {
                // Both lists must be non-empty, and positions must be a valid index in both, since
                // they are removed at the same index to stay aligned.
                if (listimage.size() > 0&&stringList.size()>0) {
                    stringList.remove(positions);
                    listimage.remove(positions);
                    modifyImageAdaptre.notifyDataSetChanged();
                }
            }

            @Override
            public void look(int positions) {

            }
        });
    }

    private void sendDynamic() {
        // Joins the URLs with "|". For example, ["a","b"] becomes "a|b|" and then "a|b" after the
        // trailing separator is cut. With no pictures the string stays "" and the length check
        // skips the cut.
        String picString ="";
        for (int i = 0; i < stringList.size(); i++) {
            picString += (stringList.get(i) + "|");
        }
        if (picString.length()>0){
            picString = picString.substring(0, picString.length() - 1);
        }
        // Every value is read at send time from the button texts, except city, which uses the
        // stored id, and is_apply, which uses the switch mirror.
        Map<String, Object> map = new HashMap<>();
        map.put("theme", themeBtn.getText().toString().trim());
        map.put("condition", conditionBtn.getText().toString().trim());
        map.put("content", contentBtn.getText().toString().trim());
        map.put("pic", picString);
        map.put("city", city_id);
        map.put("date", dateBtn.getText().toString().trim());
        map.put("time", timeBtn.getText().toString().trim());
        map.put("is_apply", join);

        // Retrofit runs the request in the background and delivers the callbacks on the main
        // thread, so they may touch views directly.
        HttpUtils.getInstance().getApiServer().releaseMoments(map).enqueue(new Callback<ReleaseMomentsBean>() {
            @Override
            public void onResponse(Call<ReleaseMomentsBean> call, Response<ReleaseMomentsBean> response) {
                ReleaseMomentsBean bean = response.body();
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // When is_first is not 1, a success prompt is shown and message 1 is
                        // posted. After 1500 ms the handler finishes the activity. When is_first
                        // is 1, a dialog offers to post again or to leave.
                        if (bean.getData().getIs_first() != 1) {
                            promptDialog.showSuccess("今日已发布两条");
                            handler.sendEmptyMessageDelayed(1, 1500);
                        } else {
                            View view = getLayoutInflater().inflate(R.layout.dialog_btn4_add_dynamic_three, null);
                            MyDalog myDalog = new MyDalog(SendDynamicActivity.this, view, R.style.DialogTheme);
                            // The dialog cannot be cancelled, so the user must press one of its
                            // two buttons.
                            myDalog.setCancelable(false);
                            myDalog.show();
                            // Resets every input and both picture lists to start a new post.
                            // city_id keeps its old value, but cityBtn is now empty, so the send
                            // check blocks until a new city is picked and overwrites it.
                            view.findViewById(R.id.AgainBtn).setOnClickListener(vi -> {
                                themeBtn.setText("");
                                conditionBtn.setText("");
                                contentBtn.setText("");
                                dateBtn.setText("");
                                timeBtn.setText("");
                                cityBtn.setText("");
                                switchbutton.setChecked(false);
                                listimage.clear();
                                stringList.clear();
                                modifyImageAdaptre.notifyDataSetChanged();
                                myDalog.dismiss();
                            });
                            view.findViewById(R.id.determineBtn).setOnClickListener(vi -> {
                                myDalog.dismiss();
                                finish();
                            });
                        }
                    } else {
                        // A code other than 200 shows the error message carried inside data, not
                        // the top-level message.
                        promptDialog.showError(bean.getData().getError_msg());
                    }
                } else {
                    promptDialog.showError("发布失败");
                }
            }

            @Override
            public void onFailure(Call<ReleaseMomentsBean> call, Throwable t) {
                // The network or parse failure is turned into a user-facing message by
                // ResponeThrowable before it is shown.
                showToast(ResponeThrowable.unifiedError(SendDynamicActivity.this, t).getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any prompt or picker still showing so it is not left attached to a destroyed
        // window.
        promptDialog.dismiss();
        datePicker.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.backBtn, R.id.themeBtn, R.id.conditionBtn, R.id.contentBtn, R.id.cityBtn, R.id.dateBtn, R.id.timeBtn, R.id.sendBtn, R.id.uploadBtn})
    public void onViewClicked(View view) {
        // Drops the click when AntiShakeAUtils reports it invalid, so rapid repeated taps are
        // ignored.
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.themeBtn:
                // Request codes 1, 2 and 3 pass the current text to the next screen, and
                // onActivityResult writes the returned extra back to the same button.
                Intent intent = new Intent(this, DynamicThemeActivity.class);
                intent.putExtra("theme", themeBtn.getText().toString().trim());
                startActivityForResult(intent, 1);
                break;
            case R.id.conditionBtn:
                Intent conditionIntent = new Intent(this, DynamicConditionActivity.class);
                conditionIntent.putExtra("tag", conditionBtn.getText().toString().trim());
                // A fixed "1" is always sent as the sex extra.
                conditionIntent.putExtra("sex", "1");
                startActivityForResult(conditionIntent, 2);
                break;
            case R.id.contentBtn:
                Intent contentIntent = new Intent(this, DynamicContentActivity.class);
                contentIntent.putExtra("content", contentBtn.getText().toString().trim());
                startActivityForResult(contentIntent, 3);
                break;
            case R.id.cityBtn:
                ShowCityPickerView();
                break;
            case R.id.dateBtn:

                int thisYear = calendar.get(Calendar.YEAR);
                // Only dates from the current year through ten years ahead can be chosen.
                datePicker.setRange(thisYear, thisYear + 10);
                datePicker.setTextSize(16);
                datePicker.setAnimationStyle(R.style.PopupWindowSex);
                datePicker.setLineColor(Color.WHITE);
                datePicker.setSubmitTextColor(0xFFE602CB);
                datePicker.setCancelTextColor(Color.BLACK);
                int year = calendar.get(Calendar.YEAR);
                int months = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Reopens the picker on the date already chosen. It reads fixed offsets: year at
                // 0–3, month at 5–6 and day at 8–9, so it expects the year-month-day text written
                // below, with a four-digit year and two-digit month and day.
                if (!TextUtils.isEmpty(dateBtn.getText().toString().trim())){
                    year = Integer.parseInt(dateBtn.getText().toString().trim().substring(0,4));
                    months = Integer.parseInt(dateBtn.getText().toString().trim().substring(5,7));
                    day = Integer.parseInt(dateBtn.getText().toString().trim().substring(8,10));
                }
                datePicker.setSelectedItem(year, months, day);
                datePicker.setLineVisible(true);
                datePicker.setTextColor(Color.parseColor("#000000"));
                datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Writes the date back as year-month-day, joined with "-". This is the
                        // text that is sent as "date" and parsed on the next tap.
                        dateBtn.setText(year + "-" + month + "-" + day);
                    }
                });
                datePicker.show();
                break;
            case R.id.timeBtn:
                openPopupWindowtime(view);
                break;
            case R.id.sendBtn:
                // All six text fields are required. Pictures and the apply switch are optional.
                if (TextUtils.isEmpty(themeBtn.getText().toString().trim())
                        || TextUtils.isEmpty(conditionBtn.getText().toString().trim())
                        || TextUtils.isEmpty(contentBtn.getText().toString().trim())
                        || TextUtils.isEmpty(cityBtn.getText().toString().trim())
                        || TextUtils.isEmpty(dateBtn.getText().toString().trim())
                        || TextUtils.isEmpty(timeBtn.getText().toString().trim())) {
                    promptDialog.showError("必填项不可为空");
                    return;
                }
                sendDynamic();
                break;
            case R.id.uploadBtn:
                // The grid holds four columns, and the number of remaining slots (counted from the
                // uploaded pictures, not the grid's views) is passed to the picker as its limit.
                if (listimage.size()>=4){
                    promptDialog.showError("最多上传6张");
                }else {
                    // For example, with one picture uploaded, at most 4 - 1 = 3 images can be
                    // chosen.
                    selectMatisse(4 - listimage.size());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. In that case data is read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    themeBtn.setText(data.getStringExtra("theme"));
                    break;
                case 2:
                    conditionBtn.setText(data.getStringExtra("tag"));
                    break;
                case 3:
                    contentBtn.setText(data.getStringExtra("content"));
                    break;
                case 1007:

                    // Each picked file gets its own preview entry and its own upload call. When an
                    // upload returns code 200, its preview joins listimage and its URL joins
                    // stringList together, so position i of both lists is one picture.
                    List<String> filePaths = Matisse.obtainPathResult(data);//此时的filePath即你需要得到的文件路径
                    for (int j = 0; j < filePaths.size(); j++) {
                        // The progress dialog is shown once per file. Each upload's callback
                        // dismisses it whether the upload succeeds or fails.
                        progressDialogShow("上传中...");
                        lookImageBean = new LookImageBean();
                        lookImageBean.setImage("file://" + filePaths.get(j));
                        lookImageBean.setStatus(1);
                        lookImageBean.setShow(true);
                        // A final local copy is needed for the anonymous callback. Without it,
                        // every callback would read the shared field and add whichever bean was
                        // built last.
                        final LookImageBean preview = lookImageBean;

                        Map<String, RequestBody> partMap = new HashMap<>();
                        // The picked path is resolved through GetFileAbsolutePath before the
                        // upload body is built from the file.
                        File file = new File(GetFileAbsolutePath.getFileAbsolutePath(this, Uri.fromFile(new File(filePaths.get(j)))));// 创建文件对象
                        // Packing the filename into the map key makes Retrofit emit a multipart
                        // field named "file" with that filename, and the MIME type comes from
                        // getMimeType.
                        partMap.put("file\"; filename=\"" + file.getName() + "\"", RequestBody.create(MediaType.parse(getMimeType(file)), file));
                        HttpUtils.getInstance().getApiServer().upload(partMap).enqueue(new Callback<UploadBean>() {
                            @Override
                            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                                UploadBean bean = response.body();
                                if (bean != null) {
                                    if (bean.getCode() == 200) {
                                        // Uploads finish in any order, so pictures are shown in
                                        // completion order. The preview and URL are still added
                                        // together, which keeps both lists aligned.
                                        listimage.add(preview);
                                        // The adapter is handed listimage itself, so removals in
                                        // del show up after notifyDataSetChanged.
                                        modifyImageAdaptre.setNewData(listimage);
                                        stringList.add(bean.getData().getUrl());
                                        progressDialogDismiss();
                                    } else {
                                        progressDialogDismiss();
                                        promptDialog.showError(bean.getMsg());
                                    }
                                } else {
                                    progressDialogDismiss();
                                    showToast("上传失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<UploadBean> call, Throwable t) {
                                progressDialogDismiss();
                                showToast(ResponeThrowable.unifiedError(SendDynamicActivity.this, t).getMessage());
                            }
                        });
                    }
                    break;
            }
        }
    }

    private void initCityData() {
        // An empty argument is passed for the whole province list. The three option lists are only
        // appended to, so this must run once per activity.
        HttpUtils.getInstance().getApiServer().getCity("").enqueue(new Callback<GetCityBean>() {
            @Override
            public void onResponse(Call<GetCityBean> call, Response<GetCityBean> response) {
                GetCityBean bean = response.body();
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // For each province, one CityBean goes into options1Items, and its city
                        // names and ids go into two new lists added at the same index.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            CityBean cityBean = new CityBean();
                            cityBean.setId(bean.getData().get(i).getId());
                            cityBean.setProvince(bean.getData().get(i).getName());
                            options1Items.add(cityBean);

                            ArrayList<String> cityNames = new ArrayList<>();
                            ArrayList<String> cityIds = new ArrayList<>();
                            for (int j = 0; j < bean.getData().get(i).getCity().size(); j++) {
                                cityNames.add(bean.getData().get(i).getCity().get(j).getName());
                                // Ids are turned into strings by concatenating "".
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
                showToast(ResponeThrowable.unifiedError(SendDynamicActivity.this, t).getMessage());
            }
        });
    }

    private PopupWindow popupWindow;

    private void openPopupWindowtime(View view) {
        // 1. 判空
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // 2. 获取并绑定布局
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_popuw_select_age, null);
        // 3.创建 PopupWindow对象， 宽为 铺满，高为 自适应
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 4. 设置一些属性
        // 点击外部 消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 5.设置 出现 消失动画
        popupWindow.setAnimationStyle(R.style.PopupWindowSex);
        // Shown at the bottom of the window that holds the tapped view, 5 pixels up.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 5);
        // The background is dimmed to half opacity on open, and this listener restores it on any
        // dismiss, including a tap outside.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                setBackgroundAlpha(1f);
            }
        });
        setBackgroundAlpha(0.5f);
        // Four fixed options. The one the user taps becomes the time text sent as "time".
        List<String> strings = new ArrayList<>();
        strings.add("白天");
        strings.add("晚上");
        strings.add("一整天");
        strings.add("这几天");
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler);
        OptionSelectAdapter optionSelectAdapter = new OptionSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(optionSelectAdapter);

        // Scrolls to the option matching the current text. If the text matches none, the list
        // stays at the top.
        if (!TextUtils.isEmpty(timeBtn.getText().toString().trim())) {
            for (int r = 0; r < strings.size(); r++) {
                if (TextUtils.equals(timeBtn.getText().toString().trim(), strings.get(r))) {
                    recyclerView.scrollToPosition(r);
                }
            }
        }
        optionSelectAdapter.setNewData(strings);
        // Reads the label from the tapped row's view rather than the strings list, then closes the
        // popup, which also restores the background.
        optionSelectAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            TextView text = itemView.findViewById(R.id.text);
            timeBtn.setText(text.getText().toString().trim());
            popupWindow.dismiss();
        });
    }

    /**
     * Message 1 is posted after the success prompt and finishes the activity. Other message values
     * are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                finish();
            }
        }
    };

    /**
     * 选择城市
     */
    private void ShowCityPickerView() {
        // The lists are filled only by a successful city request, so an empty check covers both
        // "still loading" and "failed".
        if (options1Items.size() > 0 && options2Items.size() > 0) {
            OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                // options1 picks the province and options2 picks the city inside it. The same pair
                // of indices looks up the id, so the name and city_id always match.
                cityBtn.setText(options2Items.get(options1).get(options2));       //选择之后的内容
                city_id = option2ItemsID.get(options1).get(options2);
            }).setDividerColor(Color.WHITE)
                    .setTextColorCenter(Color.rgb(0, 0, 0))
                    .setContentTextSize(15)
                    .setTitleText("请选择城市")
                    .setTitleBgColor(Color.WHITE)
                    .setLineSpacingMultiplier(2.6f)
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.parseColor("#B2B1B1"))
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .build();


            // Only two columns are supplied, so the third index in the callback is unused.
            pvCustomOptions.setPicker(options1Items, options2Items);//二级选择器
            pvCustomOptions.show();
        } else {
            showToast("请稍后");
        }
    }

    /**
     * max limits how many images can be picked, and the result returns under request code 1007,
     * which onActivityResult uploads one by one.
     */
    public void selectMatisse(int max) {
        //打开相册
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(true)//有序选择图片
                .capture(true)//是否提供拍照功能
                .captureStrategy(new CaptureStrategy(true, "com.evvanor.popo.photoPicker"))//存储到哪里
                .maxSelectable(max)//最大选择数量
                .addFilter(new GifSizeFilter(180, 180, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())    //使用的图片加载引擎
                .showSingleMediaType(true)//设置是否只显示单一类型的选项
                .originalEnable(true)//是否使用原图
                .maxOriginalSize(10)//原图最大值 10M
                .theme(R.style.Matisse_Dracula)
                .forResult(1007); //设置作为标记的请求代码
    }
}
