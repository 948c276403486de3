/*
 * Lists the entries returned by the whoLookMe request and opens a detail screen for a tapped
 * entry. initData sets up the dialog, list and adapter, then starts loaddata, whose callback keeps
 * the decoded response in body and gives its data to the adapter. The row click handler then reads
 * body.getData() at the tapped position. A gender 1 row opens ManFriendDetailActivity at once,
 * while a gender 0 row first calls looked and opens WemanFriendDetailActivity only when res is 0,
 * otherwise showing a dialog that leads to OpenVipActivity. Closing the screen by any path posts
 * an EventBusRefreshBean on EventBus.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.SeenMeAdaoter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.LookedBean;
import com.evvanor.popo.bean.WhoLookMeBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 看过我的人
 */
public class SeenMeActivity extends MyBaseArmActivity {


    /**
     * Assigned by SeenMeActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    SeenMeAdaoter seenMeAdaoter;
    PromptDialog promptDialog;
    /**
     * Last whoLookMe response, written in the Retrofit callback and read by the row click handler,
     * so a tap at position pos relies on body.getData() listing rows in the same order as the
     * adapter.
     */
    WhoLookMeBean body;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule()).build().inject(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The dialog and adapter are created before loaddata starts, because its callback writes
        // to both.
        promptDialog = new PromptDialog(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        seenMeAdaoter = new SeenMeAdaoter();
        recycler.setAdapter(seenMeAdaoter);
        loaddata();
        seenMeAdaoter.setOnItemClickListener((adapter, view, pos) -> {
            // Gender 0 needs a server check before the detail screen, gender 1 opens it directly,
            // and any other value leaves the tap with no effect.
            switch (body.getData().get(pos).getGender()) {
                case 0://女
                    HttpUtils.getInstance().getApiServer().looked(body.getData().get(pos).getUser_id()).enqueue(new Callback<LookedBean>() {
                        @Override
                        public void onResponse(Call<LookedBean> call, Response<LookedBean> response) {
                            LookedBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    // A res of 0 opens the detail screen; any other res shows the
                                    // dialog offering VIP instead.
                                    if (bean.getData().getRes() == 0) {
                                        Intent intent = new Intent(SeenMeActivity.this, WemanFriendDetailActivity.class);
                                        // Concatenating with an empty string turns the id into
                                        // text, so the detail screen must read userid as a String.
                                        intent.putExtra("userid", "" + body.getData().get(pos).getUser_id());
                                        ArmsUtils.startActivity(intent);
                                        // Finishing after the start keeps this screen off the back
                                        // stack and triggers the refresh post in onDestroy.
                                        finish();
                                    } else {
                                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_nothing_wechat, null);
                                        MyDalog dialog = new MyDalog(SeenMeActivity.this, dialogView, R.style.DialogTheme);
                                        // Not cancelable, so only the close or openVip buttons
                                        // dismiss it.
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        dialogView.findViewById(R.id.close).setOnClickListener(v -> {
                                            dialog.dismiss();
                                        });
                                        dialogView.findViewById(R.id.openVip).setOnClickListener(v -> {
                                            dialog.dismiss();
                                            ArmsUtils.startActivity(OpenVipActivity.class);
                                            finish();
                                        });
                                    }
                                } else {
                                    // A non-200 code shows the server message; a null bean shows
                                    // nothing at all.
                                    promptDialog.showError(bean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LookedBean> call, Throwable t) {
                            // Network and conversion failures are turned into a readable message
                            // by ResponeThrowable.unifiedError and shown as a toast.
                            showToast(ResponeThrowable.unifiedError(SeenMeActivity.this, t).getMessage());
                        }
                    });
                    break;
                case 1://男
                    Intent intent = new Intent(SeenMeActivity.this, ManFriendDetailActivity.class);
                    intent.putExtra("userid", "" + body.getData().get(pos).getUser_id());
                    ArmsUtils.startActivity(intent);
                    finish();
                    break;
            }

        });
    }

    private void loaddata() {
        HttpUtils.getInstance().getApiServer().whoLookMe("").enqueue(new Callback<WhoLookMeBean>() {
            @Override
            public void onResponse(Call<WhoLookMeBean> call, Response<WhoLookMeBean> response) {
                // body is replaced even when the response is null or not 200, so later taps read
                // whatever this call returned.
                body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        seenMeAdaoter.setNewData(body.getData());
                    } else {
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    // A null body, as Retrofit gives for a non-success HTTP status, ends here with
                    // a generic failure message.
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<WhoLookMeBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(SeenMeActivity.this, t).getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the window's decor view, so it runs after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The prompt dialog is dismissed so its window does not outlive the activity.
        promptDialog.dismiss();
        // Posts an EventBusRefreshBean carrying 11 so subscribers can refresh when this screen
        // closes.
        EventBus.getDefault().post(new EventBusRefreshBean(11));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_seen_me;
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked(View view) {
        // Returns early when isInvalidClick rejects the click, so the switch below sees only
        // accepted clicks.
        if (AntiShakeAUtils.isInvalidClick(view)) return;
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }
}
