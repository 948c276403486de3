/*
 * Shows the withdrawal records in a vertical list. initData binds MoneyHistoryAdapter to recycler,
 * then makes one withdrawalList request and hands the returned list to the adapter. A failed or
 * rejected reply leaves the list empty and shows a message. The list loads once per screen, with
 * no paging or refresh.
 */
package com.evvanor.popo.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvanor.popo.R;
import com.evvanor.popo.adapter.MoneyHistoryAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.WithdrawalListBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.ResponeThrowable;
import com.jess.arms.di.component.AppComponent;

import me.leefeng.promptlibrary.PromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's withdrawals, newest first as the server lists them.
 */
public class MoneyHistoryActivity extends MyBaseArmActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    MoneyHistoryAdapter moneyHistoryAdapter;
    PromptDialog promptDialog;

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
        return R.layout.activity_money_history;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
        // The adapter is attached before the request, so the reply only needs to hand over data.
        moneyHistoryAdapter = new MoneyHistoryAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(moneyHistoryAdapter);
        HttpUtils.getInstance().getApiServer().withdrawalList("").enqueue(new Callback<WithdrawalListBean>() {
            @Override
            public void onResponse(Call<WithdrawalListBean> call, Response<WithdrawalListBean> response) {
                WithdrawalListBean body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        // setNewData replaces whatever the adapter held with the server's list.
                        moneyHistoryAdapter.setNewData(body.getData());
                    } else {
                        // A non-200 code shows the server's msg, and the list stays empty.
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    // A null body, as Retrofit gives for an HTTP error status, shows a generic
                    // error.
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<WithdrawalListBean> call, Throwable t) {
                // A network or parse failure goes through ResponeThrowable.unifiedError for its
                // message.
                showToast(ResponeThrowable.unifiedError(MoneyHistoryActivity.this, t).getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the prompt does not outlive the window.
        promptDialog.dismiss();
    }
}
