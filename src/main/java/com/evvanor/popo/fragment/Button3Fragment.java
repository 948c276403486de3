/*
 * Shows a pull-to-refresh list of moments for a city, sets up a city picker, and opens detail or
 * invitation screens. initData sets up the refresh view, starts continuous location, builds the
 * adapter and loads the list. loaddata stores each response in the shared body field, and the
 * adapter callbacks read rows from it by position. The first load sends an empty city id. After a
 * city is picked, onActivityResult stores its id and reloads. The located city name is passed to
 * the picker as a suggestion.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.ManFriendDetailActivity;
import com.evvanor.popo.activity.OpenVipActivity;
import com.evvanor.popo.activity.SelectDyCityActivity;
import com.evvanor.popo.activity.SendDynamicActivity;
import com.evvanor.popo.activity.WemanFriendDetailActivity;
import com.evvanor.popo.adapter.DynamicListAdapter;
import com.evvanor.popo.app.Application;
import com.evvanor.popo.base.MyBaseArmFragment;
import com.evvanor.popo.bean.GetMomentsBean;
import com.evvanor.popo.bean.LookedBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Button3Fragment extends MyBaseArmFragment {

    @BindView(R.id.selAdressBtn)
    LinearLayout selAdressBtn;
    /**
     * The fragment's arguments, passed on unchanged to InvitaFragment.
     */
    Bundle bundle;
    @BindView(R.id.invitaBtn)
    ImageView invitaBtn;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    DynamicListAdapter dynamicListAdapter;
    PromptDialog promptDialog;
    /**
     * The last list response. Adapter positions index into its data, so it must match what the
     * adapter shows. loaddata keeps the two in step.
     */
    GetMomentsBean body;
    @BindView(R.id.addDynamicBtn)
    LinearLayout addDynamicBtn;
    @BindView(R.id.text)
    TextView text;
    /**
     * Empty until a city is chosen. It is sent to getMoments as is.
     */
    private String locationCityID = "";
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;
    /**
     * The located city name, or the failure text after a failed fix. It is passed to the city
     * picker under the key newCity.
     */
    private String locationCity = "";

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerCommonComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return ArmsUtils.inflate(getActivity(), R.layout.fragment_button3);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Drags move at half the finger distance. Load-more is off, so only pull-to-refresh
        // triggers loaddata.
        refresh.setDragRate(0.5f);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loaddata();
            }
        });
        // Location starts before the list loads, so a city name may be ready by the time the
        // picker opens.
        init();
        bundle = getArguments();
        promptDialog = new PromptDialog(getActivity());
        dynamicListAdapter = new DynamicListAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(dynamicListAdapter);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        // Both callbacks get an adapter position and read the row from body, not from the adapter.
        dynamicListAdapter.setOnClickdelete(new DynamicListAdapter.OnClickSel() {
            @Override
            public void look(int position) {
                // Taps are ignored while body is null or holds an error code. In those cases
                // loaddata has already shown an empty list.
                if (body != null && body.getCode() == 200) {
                    // Only rows whose result is 0 send signMoments. Other results make the tap do
                    // nothing.
                    if (body.getData().get(position).getResult() == 0) {
                        HttpUtils.getInstance().getApiServer().signMoments(body.getData().get(position).getId()).enqueue(new Callback<UnifiedBean>() {
                            @Override
                            public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                                // This local shadows the field of the same name, so the list
                                // response stays untouched.
                                UnifiedBean body = response.body();
                                if (body != null) {
                                    if (body.getCode() == 200) {
                                        // Reloads after a successful sign-up, so the row shows its
                                        // new result.
                                        loaddata();
                                        promptDialog.showSuccess("报名成功");
                                    } else {
                                        promptDialog.showError(body.getMsg());
                                    }
                                } else {
                                    promptDialog.showError("请求失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<UnifiedBean> call, Throwable t) {
                                showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
                            }
                        });
                    }
                }
            }

            @Override
            public void lookDetail(int position) {
                if (body != null && body.getCode() == 200) {
                    // Gender 0 checks looked first. Gender 1 opens ManFriendDetailActivity
                    // directly. Any other value does nothing.
                    switch (body.getData().get(position).getGender()) {
                        case 0:
                            // The id is taken now, since a reload may replace body before the answer.
                            int userId = body.getData().get(position).getUser_id();
                            HttpUtils.getInstance().getApiServer().looked(userId).enqueue(new Callback<LookedBean>() {
                                @Override
                                public void onResponse(Call<LookedBean> call, Response<LookedBean> response) {
                                    LookedBean body1 = response.body();
                                    if (body1 != null) {
                                        if (body1.getCode() == 200) {
                                            // A nonzero res shows a dialog whose only ways out are
                                            // close or opening the VIP screen. A res of 0 opens
                                            // WemanFriendDetailActivity.
                                            if (body1.getData().getRes() != 0) {
                                                View dialogView = getLayoutInflater().inflate(R.layout.dialog_nothing_wechat, null);
                                                MyDalog myDalog = new MyDalog(getActivity(), dialogView, R.style.DialogTheme);
                                                myDalog.setCancelable(false);
                                                myDalog.show();
                                                dialogView.findViewById(R.id.close).setOnClickListener(vv -> {
                                                    myDalog.dismiss();
                                                });
                                                dialogView.findViewById(R.id.openVip).setOnClickListener(vv -> {
                                                    myDalog.dismiss();
                                                    ArmsUtils.startActivity(OpenVipActivity.class);
                                                });
                                            } else {
                                                Intent intent = new Intent(getActivity(), WemanFriendDetailActivity.class);
                                                // The user id is sent as a string under the key
                                                // userid, the same as in the gender 1 case.
                                                intent.putExtra("userid", "" + userId);
                                                ArmsUtils.startActivity(intent);
                                            }
                                        } else {
                                            promptDialog.showError(body1.getMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<LookedBean> call, Throwable t) {
                                    showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());

                                }
                            });
                            break;
                        case 1:
                            Intent intent = new Intent(getActivity(), ManFriendDetailActivity.class);
                            // This reads the id from body at tap time, which is safe here because
                            // the activity starts at once.
                            intent.putExtra("userid", body.getData().get(position).getUser_id() + "");
                            ArmsUtils.startActivity(intent);
                            break;
                    }
                }
            }
        });
        loaddata();//刷新
    }

    /**
     * Every path calls finishRefresh and replaces the adapter data. Error and failure paths set an
     * empty list, so stale rows never stay under a new body.
     */
    private void loaddata() {
        HttpUtils.getInstance().getApiServer().getMoments(locationCityID).enqueue(new Callback<GetMomentsBean>() {
            @Override
            public void onResponse(Call<GetMomentsBean> call, Response<GetMomentsBean> response) {
                refresh.finishRefresh();
                // Assigned even when null, so the adapter callbacks see the same state the list
                // shows.
                body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        dynamicListAdapter.setNewData(body.getData());
                    } else {
                        dynamicListAdapter.setNewData(new ArrayList<>());
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    dynamicListAdapter.setNewData(new ArrayList<>());
                    showToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<GetMomentsBean> call, Throwable t) {
                refresh.finishRefresh();
                dynamicListAdapter.setNewData(new ArrayList<>());
                showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
            }
        });
    }

    @OnClick({R.id.addDynamicBtn, R.id.selAdressBtn, R.id.invitaBtn})
    public void onViewClicked(View view) {
        // AntiShakeAUtils rejects repeat taps on the same view that come too soon.
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.addDynamicBtn:
                ArmsUtils.startActivity(SendDynamicActivity.class);
                break;
            case R.id.selAdressBtn:
                Intent intent = new Intent(getActivity(), SelectDyCityActivity.class);
                intent.putExtra("newCity", locationCity);
                // Request code 200 is the one onActivityResult checks for.
                startActivityForResult(intent, 200);
                break;
            case R.id.invitaBtn:
                // The invitation screen is added over frameLayout_main and put on the back stack,
                // so Back removes it and returns here.
                InvitaFragment invitaFragment = new InvitaFragment();
                invitaFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.frameLayout_main, invitaFragment).addToBackStack(null).commit();
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 200 is handled. Any other result leaves the city and list
        // unchanged.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            text.setText(data.getStringExtra("cityName"));
            // The picked id replaces the filter, and the list reloads for that city.
            locationCityID = data.getStringExtra("cityId");
            loaddata();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // promptDialog and the location client are created in initData, so this assumes initData
        // has run. Locating stops with the fragment, and the client lets go of its listener.
        promptDialog.dismiss();
        mLocationClient.onDestroy();
    }

    /**
     * Limits the location-failure toast to the first failure. It is never reset, so the toast
     * shows at most once per fragment instance.
     */
    int locationFailCount = 0;

    /**
     * Builds the location client on the application context and attaches the shared listener. It
     * asks for high accuracy, disallows mock locations and turns off the cache. Results keep
     * arriving through MyAMapLocationListener until onDestroy stops the client.
     */
    private void init() {
        mLocationClient = new AMapLocationClient(Application.mContext);
        mLocationClient.setLocationListener(mLocationListener);
        // 初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(false);
        //获取最近3s内精度最高的一次定位结果：
        mLocationOption.setOnceLocationLatest(true);//设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果setOnceLocationLatest(boolean b)接口为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //该方法默认为false：true表示开启缓存；false表示关闭缓存
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Handles each location callback. It dismisses the progress dialog and then updates
     * locationCity from a successful fix or with failure text.
     */
    private class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // This runs before the null check, so the progress dialog is dismissed even when no
            // location object arrives.
            progressDialogDismiss();
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // TextUtils.equals treats two nulls as equal, so a null city does not trigger
                    // an assignment on every fix.
                    if (!TextUtils.equals(locationCity, amapLocation.getCity())) {
                        locationCity = amapLocation.getCity();
                    }
                } else {
                    if (locationFailCount == 0) {
                        showToast("位置获取失败，请检查是否打开权限");
                        locationFailCount++;
                    }
                    // The failure text replaces the city name. The picker then receives this text
                    // as newCity instead of a real city.
                    locationCity = "位置获取失败，请检查是否打开权限";
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }

        }

    }

    @Override
    public void setData(Object data) {

    }
}
