/*
 * Loads the membership card list from the server into a horizontal list, keeps one card selected
 * at a time, and on pay opens PaymentOrderActivity with that card's price and id. Response items
 * are copied into dataBeanList with the first marked selected, and poi tracks the selected index,
 * starting at 0 to match. A tap on a card rewrites every select flag and poi, and the pay button
 * reads dataBeanList.get(poi). The page also finishes itself when an EventBusRefreshBean with id 4
 * is delivered, which PaymentOrderActivity posts after a completed payment.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.OpenVipListAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.GetMemberCardListBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.ResponeThrowable;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenVipActivity extends MyBaseArmActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.textContent)
    TextView textContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.payBtn)
    Button payBtn;
    PromptDialog promptDialog;

    OpenVipListAdapter openVipListAdapter;
    /**
     * Holds the copied cards handed to the adapter; the click handler and the pay button both
     * index into it by poi.
     */
    List<GetMemberCardListBean.DataBean> dataBeanList;

    GetMemberCardListBean body;
    GetMemberCardListBean.DataBean dataBean;

    /**
     * Index of the selected card in dataBeanList; it stays 0 until a tap, which agrees with the
     * first item being preselected on load.
     */
    int poi = 0;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_open_vip;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarTitle.setText("VIP会员");
        dataBeanList = new ArrayList<>();
        openVipListAdapter = new OpenVipListAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(openVipListAdapter);
        promptDialog = new PromptDialog(this);
        HttpUtils.getInstance().getApiServer().getMemberCardList("").enqueue(new Callback<GetMemberCardListBean>() {
            @Override
            public void onResponse(Call<GetMemberCardListBean> call, Response<GetMemberCardListBean> response) {
                // Retrofit leaves the body null for a non-2xx HTTP status, which shows the generic
                // error; a body whose code is not 200 shows the server's msg instead.
                body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        // Cleared before refilling so a repeated response does not append
                        // duplicate cards.
                        dataBeanList.clear();
                        for (int i = 0; i < body.getData().size(); i++) {
                            dataBean = new GetMemberCardListBean.DataBean();
                            dataBean.setDays(body.getData().get(i).getDays());
                            dataBean.setId(body.getData().get(i).getId());
                            dataBean.setName(body.getData().get(i).getName());
                            dataBean.setOriginal_price(body.getData().get(i).getOriginal_price());
                            // Only index 0 starts selected, e.g. three cards arrive as [true,
                            // false, false], agreeing with poi = 0.
                            if (i == 0) {
                                dataBean.setSelect(true);
                            } else {
                                dataBean.setSelect(false);
                            }
                            dataBean.setStatus(body.getData().get(i).getStatus());
                            dataBean.setPrice(body.getData().get(i).getPrice());
                            dataBeanList.add(dataBean);
                        }
                        openVipListAdapter.setNewData(dataBeanList);
                    } else {
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    promptDialog.showError("请求错误");
                }
            }

            @Override
            public void onFailure(Call<GetMemberCardListBean> call, Throwable t) {
                // Network or conversion failures are turned into a readable message by
                // ResponeThrowable.unifiedError and shown as a toast; the list keeps its previous
                // contents, which are empty on first load.
                showToast(ResponeThrowable.unifiedError(OpenVipActivity.this, t).getMessage());
            }
        });

        // Tapping position 2 of three cards sets poi to 2 and the flags to [false, false, true],
        // then redraws all rows so the old highlight clears.
        openVipListAdapter.setOnItemClickListener((adapter, view, position) -> {
            poi = position;
            for (int i = 0; i < dataBeanList.size(); i++) {
                if (position == i) {
                    dataBeanList.get(i).setSelect(true);
                } else {
                    dataBeanList.get(i).setSelect(false);
                }
            }
            openVipListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //收到刷新事件4时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBean(EventBusRefreshBean eventBean) {
        // Only id 4 closes this page; events with any other id are ignored here.
        if (eventBean.getRefresh_id() == 4) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        promptDialog.dismiss();
    }

    @OnClick({R.id.toolbar_back, R.id.payBtn})
    public void onViewClicked(View view) {
        // Clicks that the helper reports as invalid return before any navigation happens.
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.payBtn:
                // Before the list loads, or when the server returned no cards, get(poi) would
                // throw IndexOutOfBoundsException, so the tap is ignored.
                if (dataBeanList.isEmpty()) {
                    break;
                }
                Intent intent = new Intent(this, PaymentOrderActivity.class);
                // The "1" makes PaymentOrderActivity use its membership title and is forwarded to
                // its payment requests; price and id become strings by concatenation with an empty
                // string.
                intent.putExtra("remark", "1");
                intent.putExtra("money", dataBeanList.get(poi).getPrice() + "");
                intent.putExtra("remark_id", dataBeanList.get(poi).getId()+"");
                //跳转页面
                ArmsUtils.startActivity(intent);
                break;
        }
    }
}
