/*
 * Lets the user pick the whole country or a city and returns an id and name to the caller.
 * initCityData builds listcity with a 全国 entry of id -1 at row 0, followed by the top-level
 * entries from getCity, and keeps the response in body. A tap on an id -1 row returns an empty
 * cityId with the name 全国. Another tap at level 0 replaces listcity with the tapped entry's
 * cities, and a tap at level 1 returns that city's id and name as strings with RESULT_OK.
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

import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.SelectDyCityAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.CityBean;
import com.evvanor.popo.bean.GetCityBean;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.ResponeThrowable;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectDyCityActivity extends MyBaseArmActivity {

    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.recyclerCity)
    RecyclerView recyclerView;
    /**
     * Id and name pairs shown by the adapter; at level 0 row 0 is the 全国 entry, at level 1 the
     * rows are cities.
     */
    List<CityBean.DataBean> listcity;
    @BindView(R.id.newCity)
    TextView newCity;
    SelectDyCityAdapter selectDyCityAdapter;
    PromptDialog promptDialog;
    GetCityBean body;
    String cityName = "";
    int level = 0;
    /**
     * Scratch reference; each added row gets a new DataBean, so rows never share an object.
     */
    CityBean.DataBean cityBean;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        newCity.setText("当前定位: " + getIntent().getStringExtra("newCity"));
        listcity = new ArrayList<>();
        promptDialog = new PromptDialog(this);
        selectDyCityAdapter = new SelectDyCityAdapter();
        recyclerView.setAdapter(selectDyCityAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initCityData();
        selectDyCityAdapter.setOnItemClickListener((adapter, view, pos) -> {
            // Checked before level, so an id of -1 ends the screen at either level.
            if (listcity.get(pos).getId() == -1) {//全国
                Intent intent = new Intent();
                intent.putExtra("cityId", "");
                intent.putExtra("cityName", "全国");
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // level goes from 0 to 1 once and never resets. Second-level rows have no 全国 entry,
                // so their positions index listcity directly.
                if (level == 0) {
                    listcity.clear();
                    level++;
                    // The 全国 row shifts every top-level entry down one place, so pos - 1 finds it
                    // in body; tapping row 3, for example, loads the cities of
                    // body.getData().get(2).
                    for (int i = 0; i < body.getData().get(pos - 1).getCity().size(); i++) {
                        cityBean = new CityBean.DataBean();
                        cityBean.setId(body.getData().get(pos - 1).getCity().get(i).getId());
                        cityBean.setName(body.getData().get(pos - 1).getCity().get(i).getName());
                        listcity.add(cityBean);
                    }
                    selectDyCityAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                } else {
                    Intent intent = new Intent();
                    // The id goes back as text, e.g. id 42 becomes "42".
                    intent.putExtra("cityId", "" + listcity.get(pos).getId());
                    intent.putExtra("cityName", "" + listcity.get(pos).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        });
    }


    private void initCityData() {
        listcity.clear();
        HttpUtils.getInstance().getApiServer().getCity("").enqueue(new Callback<GetCityBean>() {
            @Override
            public void onResponse(Call<GetCityBean> call, Response<GetCityBean> response) {
                body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        // The 全国 row goes in first so it stays at position 0, which the pos - 1
                        // offset in the click handler depends on.
                        cityBean = new CityBean.DataBean();
                        cityBean.setId(-1);
                        cityBean.setName("全国");
                        listcity.add(cityBean);
                        for (int i = 0; i < body.getData().size(); i++) {
                            cityBean = new CityBean.DataBean();
                            cityBean.setId(body.getData().get(i).getId());
                            cityBean.setName(body.getData().get(i).getName());
                            listcity.add(cityBean);
                        }
                        selectDyCityAdapter.setNewData(listcity);
                    } else {
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    // A null body, as Retrofit gives for a non-success HTTP status, shows a
                    // generic failure message.
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<GetCityBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(SelectDyCityActivity.this, t).getMessage());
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
        // The prompt dialog is dismissed so its window does not outlive the activity.
        promptDialog.dismiss();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_dy_city;
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view)) return;
        // Hides the keyboard before handling the click.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }

    }
}
