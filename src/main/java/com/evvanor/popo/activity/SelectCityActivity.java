/*
 * Lets the user pick a city in two steps and returns its name with coordinates to the caller.
 * initCityData fills listcity with top-level names from getCity and keeps the response in body.
 * The first row tap swaps listcity for the cities under that entry and sets level to 1, and a tap
 * at level 1 passes the name to getLatlon. There the AMap geocoder resolves the name
 * asynchronously, and the first match's longitude and latitude go back as strings with RESULT_OK
 * before the screen finishes.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.SelectThemeAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.GetCityBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.ResponeThrowable;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCityActivity extends MyBaseArmActivity {


    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.recyclerCity)
    RecyclerView recyclerView;
    /**
     * Holds the top-level names at level 0 and the chosen entry's city names at level 1; the click
     * handler indexes it by tapped position.
     */
    List<String> listcity;
    @BindView(R.id.newCity)
    TextView newCity;
    SelectThemeAdapter selectThemeAdapter;
    PromptDialog promptDialog;
    GetCityBean body;
    /**
     * 0 while the top-level list is shown, 1 once a top-level entry has been tapped; nothing here
     * sets it back to 0.
     */
    int level = 0;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule()).build().inject(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The extra is only displayed; when it is absent, string concatenation shows the text null
        // after the label.
        newCity.setText("当前定位: " + getIntent().getStringExtra("newCity"));
        listcity = new ArrayList<>();
        promptDialog = new PromptDialog(this);
        selectThemeAdapter = new SelectThemeAdapter();
        recyclerView.setAdapter(selectThemeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initCityData();
        selectThemeAdapter.setOnItemClickListener((adapter, view, pos) -> {
            // At level 0, pos indexes body.getData() directly because listcity was filled from it
            // in the same order; tapping row 2, for example, loads the cities of
            // body.getData().get(2).
            if (level == 0) {
                listcity.clear();
                level++;
                for (int i = 0; i < body.getData().get(pos).getCity().size(); i++) {
                    listcity.add(body.getData().get(pos).getCity().get(i).getName());
                }
                // The full refresh and scroll to the top show the new list from its first city.
                selectThemeAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            } else {
                // The chosen city is resolved asynchronously; the screen stays open until
                // onGeocodeSearched succeeds.
                getLatlon(listcity.get(pos));

            }

        });

    }

    /**
     *  获取地址对应的经纬度
     *
     * @param cityName 城市名
     */
    private void getLatlon(String cityName) {
        final GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Only rCode 1000 goes on; any other code returns silently and leaves the list on
                // screen.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used when the geocoder returns several.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();//纬度
                        double longitude = address.getLatLonPoint().getLongitude();//经度
                        Intent intent = new Intent();
                        intent.putExtra("city", cityName);
                        // Coordinates are passed as text, e.g. a longitude of 116.5 becomes the
                        // extra "116.5", so the caller must parse them back.
                        intent.putExtra("longitude", "" + longitude);
                        intent.putExtra("latitude", "" + latitude);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showToast("地址名出错");
                    }
                }
            }
        });
        // The name is trimmed so surrounding spaces do not reach the query.
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), "29");//设置查询区域
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);// 异步地理编码请求
    }

    private void initCityData() {
        // Cleared before the request so a repeated load does not append to old names.
        listcity.clear();
        HttpUtils.getInstance().getApiServer().getCity("").enqueue(new Callback<GetCityBean>() {
            @Override
            public void onResponse(Call<GetCityBean> call, Response<GetCityBean> response) {
                body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        for (int i = 0; i < body.getData().size(); i++) {
                            listcity.add(body.getData().get(i).getName());
                        }
                        selectThemeAdapter.setNewData(listcity);
                    } else {
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    // Reached when Retrofit gives no decoded body, such as for a non-success HTTP
                    // status.
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<GetCityBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(SelectCityActivity.this,t).getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        promptDialog.dismiss();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_city;
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view)) return;
        // The keyboard is hidden before the screen finishes.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }
}
