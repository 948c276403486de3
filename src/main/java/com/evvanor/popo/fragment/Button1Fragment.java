/*
 * Hosts three tab pages (BtnView1, BtnView2 and BtnView3 fragments) in a ViewPager, keeps a count
 * badge for the push list up to date, and tracks the device's city with continuous AMap location.
 * initData shows a progress dialog, starts location, builds the tabs and then asks for the push
 * count. A location fix whose city differs from the last one updates the city label, saves
 * latitude and longitude to shared preferences and posts an EventBusLocationBean, which
 * BtnView3Fragment's loaddata receives. A city picked in SelectCityActivity posts the same event.
 * locationCity holds the last located city, an empty string before any fix, or a failure text, and
 * the address click branches on those three states.
 */
package com.evvanor.popo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.PushListActivity;
import com.evvanor.popo.activity.SelectCityActivity;
import com.evvanor.popo.adapter.FragmentAdapter;
import com.evvanor.popo.app.Application;
import com.evvanor.popo.base.MyBaseArmFragment;
import com.evvanor.popo.bean.EventBusLocationBean;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.GetPushRecordNumberBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.ResponeThrowable;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Button1Fragment extends MyBaseArmFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ViewPager)
    ViewPager viewPager;
    @BindView(R.id.pushBtn)
    ImageView pushBtn;
    @BindView(R.id.selAdress)
    LinearLayout selAdress;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.pushnum)
    TextView pushnum;

    /**
     * List order sets the tab order, so indices 0 to 2 match the titles given after
     * setupWithViewPager.
     */
    private List<Fragment> mListFG = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;

    PromptDialog promptDialog;
    BtnView1Fragment btnView1Fragment;
    BtnView2Fragment btnView2Fragment;
    BtnView3Fragment btnView3Fragment;

    private String locationCity = "";

    /**
     * Only the first failed fix shows a toast. The counter is never lowered, so later failures
     * stay silent.
     */
    int locationFailCount = 0;

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ArmsUtils.inflate(getActivity(), R.layout.fragment_button1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The progress dialog is dismissed by the first location callback, whether that fix
        // succeeds or fails.
        progressDialogShow("定位中...");
        init();
        promptDialog = new PromptDialog(getActivity());
        btnView1Fragment = new BtnView1Fragment();
        btnView2Fragment = new BtnView2Fragment();
        btnView3Fragment = new BtnView3Fragment();

        // All three pages share one empty Bundle as their arguments.
        Bundle bundle = new Bundle();
        btnView1Fragment.setArguments(bundle);
        btnView2Fragment.setArguments(bundle);
        btnView3Fragment.setArguments(bundle);

        mListFG.add(btnView1Fragment);
        mListFG.add(btnView2Fragment);
        mListFG.add(btnView3Fragment);
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mListFG);
        viewPager.setAdapter(fragmentAdapter);

        // With a limit of 4 and only three pages, every page stays created while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt works here because setupWithViewPager has already made one tab for each of the
        // adapter's three pages.
        tabLayout.getTabAt(0).setText("推荐");
        tabLayout.getTabAt(1).setText("新人");
        tabLayout.getTabAt(2).setText("附近的人");

        pushNum();

    }

    private void pushNum() {
        HttpUtils
                .getInstance()
                .getApiServer()
                .getPushRecordNumber("")
                .enqueue(new Callback<GetPushRecordNumberBean>() {
                    @Override
                    public void onResponse(Call<GetPushRecordNumberBean> call, Response<GetPushRecordNumberBean> response) {
                        GetPushRecordNumberBean body = response.body();
                        if (body != null) {
                            if (body.getCode() == 200) {
                                // A count of 0 hides the badge. Any positive count shows it, with
                                // the count, or 99+ above 99.
                                if (body.getData().getCount() == 0) {
                                    pushnum.setVisibility(View.GONE);
                                } else if (body.getData().getCount() > 99) {
                                    pushnum.setText("99+");
                                    pushnum.setVisibility(View.VISIBLE);
                                } else {
                                    pushnum.setText("" + body.getData().getCount());
                                    pushnum.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPushRecordNumberBean> call, Throwable t) {
                        showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBean(EventBusRefreshBean refreshBean) {
        // Only refresh id 7 recounts the push list. Any other id is ignored here.
        if (refreshBean.getRefresh_id() == 7) {
            pushNum();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the badge is fetched anew.
        if (!hidden) {
            pushNum();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        promptDialog.dismiss();
        // Locating stops with the fragment, and the client lets go of its listener.
        mLocationClient.onDestroy();
    }


    @OnClick({R.id.pushBtn, R.id.selAdress})
    public void onViewClicked(View view) {

        // A click that comes too soon after the previous one on this view is dropped.
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.pushBtn:
                ArmsUtils.startActivity(PushListActivity.class);
                break;

            case R.id.selAdress:
                // The listener stores this exact failure text in locationCity, so matching it
                // means the last fix failed.
                if (TextUtils.equals(locationCity, "位置获取失败，请检查是否打开权限")) {
                    showToast("位置获取失败，请检查是否打开权限");
                } else {
                    if (!TextUtils.isEmpty(locationCity)) {
                        Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                        intent.putExtra("newCity", locationCity);
                        // Request code 200 is the one onActivityResult checks for.
                        startActivityForResult(intent, 200);
                    } else {
                        showToast("正在定位");
                    }
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    // locationCity is not changed here. Later fixes in the same device city
                    // therefore leave the picked city on the label and do not post again.
                    text.setText(data.getStringExtra("city"));

                    // The extras go in the same order, longitude, latitude, city, as the
                    // listener's own post.
                    EventBus.getDefault().post(
                            new EventBusLocationBean(
                                    data.getStringExtra("longitude"),
                                    data.getStringExtra("latitude"),
                                    data.getStringExtra("city")));
                }
                break;

        }
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;

    private void init() {
        // The client is built on the application context rather than the activity.
        mLocationClient = new AMapLocationClient(Application.mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //持续定位
        mLocationOption.setOnceLocation(false);
        mLocationOption.setOnceLocationLatest(true);

        //不允许模拟位置
        mLocationOption.setMockEnable(false);

        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    private class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            progressDialogDismiss();
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //解析定位结果
                    if (!TextUtils.equals(locationCity, amapLocation.getCity())) {
                        Log.e("位置：", amapLocation.getAddress());
                        text.setText(amapLocation.getCity());
                        locationCity = amapLocation.getCity();
                        // Coordinates are saved as strings made from the doubles.
                        SharedPreferencesUtils.setParam(getActivity(), "latitude", "" + amapLocation.getLatitude());
                        SharedPreferencesUtils.setParam(getActivity(), "longitude", "" + amapLocation.getLongitude());

                        EventBus.getDefault().post(
                                new EventBusLocationBean(
                                        "" + amapLocation.getLongitude(),
                                        "" + amapLocation.getLatitude(),
                                        locationCity));
                    }

                } else {
                    if (locationFailCount == 0) {
                        showToast("位置获取失败，请检查是否打开权限");
                        locationFailCount++;
                    }
                    // Storing the failure text means the next successful fix always differs from
                    // locationCity, so it posts a location again.
                    locationCity = "位置获取失败，请检查是否打开权限";
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }

    }

}
