/*
 * Shows the user's wallet: it fetches balance data once the view is set up, then fills two balance
 * labels, the Alipay account and real-name labels and a history list. It also lets the user edit
 * the Alipay details or open the withdrawal screen. The last load's response is kept in body, and
 * the withdrawal button reads it both as a guard and for its extras. Editing the Alipay details
 * runs two dialogs in turn, account then real name, and sends both in one request. On success it
 * posts refresh event 8, which Refresh answers by reloading.
 */
package com.evvanor.popo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.ApplicationForWithdrawalActivity;
import com.evvanor.popo.adapter.WalletAdapter;
import com.evvanor.popo.base.MyBaseArmFragment;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.ReappearanceListBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceFragment extends MyBaseArmFragment {

    @BindView(R.id.popo1)
    TextView popo1;
    @BindView(R.id.popo2)
    TextView popo2;
    @BindView(R.id.alipayAccount)
    TextView alipayAccount;
    @BindView(R.id.alipayName)
    TextView alipayName;
    @BindView(R.id.formAli)
    LinearLayout formAli;
    @BindView(R.id.historyRecycler)
    RecyclerView historyRecycler;
    @BindView(R.id.withdrawalBtn)
    Button withdrawalBtn;

    /**
     * Holds the last response from loaddata even when it is null or not 200, because it is
     * assigned before the check; onViewClicked only starts a withdrawal while it holds code 200.
     */
    ReappearanceListBean body;

    WalletAdapter walletAdapter;

    PromptDialog promptDialog;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ArmsUtils.inflate(getActivity(), R.layout.fragment_balance);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // onDestroy dismisses this dialog, so it must be created here before the fragment can be
        // destroyed.
        promptDialog = new PromptDialog(getActivity());

        walletAdapter = new WalletAdapter();
        historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyRecycler.setAdapter(walletAdapter);

        // Loads only after the adapter is attached, since the callback hands the history rows to
        // walletAdapter.
        loaddata();
    }

    private void loaddata() {
        HttpUtils.getInstance().getApiServer().reappearance("1").enqueue(new Callback<ReappearanceListBean>() {
            @Override
            public void onResponse(Call<ReappearanceListBean> call, Response<ReappearanceListBean> response) {
                // Stored before the code check, so a null body or a non-200 code makes the
                // withdrawal button do nothing until a later load succeeds.
                body = response.body();
                if (body != null && body.getCode() == 200) {
                    // The labels are filled when either the real name or the account is non-empty;
                    // if both are empty they keep their current text, which the edit dialogs later
                    // read back as their prefill.
                    if (!TextUtils.isEmpty(body.getData().getZfb_realname()) || !TextUtils.isEmpty(body.getData().getZfb())) {
                        alipayAccount.setText(body.getData().getZfb());
                        // The parentheses added here are stripped again when the real-name dialog
                        // prefills its field.
                        alipayName.setText("(" + body.getData().getZfb_realname() + ")");
                    }
                    /*
                     * 钱包余额
                     */
                    popo1.setText(body.getData().getSurplus());
                    /*
                     * 可提取余额
                     */
                    popo2.setText(body.getData().getSurplus_enable());

                    // Replaces all history rows with the list from this response.
                    walletAdapter.setNewData(body.getData().getReappearance());
                }
            }

            @Override
            public void onFailure(Call<ReappearanceListBean> call, Throwable t) {
                // A transport failure leaves body as it was, so an earlier successful load still
                // lets the withdrawal button work.
                showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
            }
        });
    }


    @Override
    public void setData(Object data) {

    }

    @OnClick({R.id.formAli, R.id.withdrawalBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.formAli:
                // Two dialogs share this layout: this one edits the account, and only a non-empty
                // trimmed value opens the second one for the real name.
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
                MyDalog dalog = new MyDalog(getActivity(), dialogView, R.style.DialogTheme);
                dalog.setCancelable(false);
                dalog.show();

                EditText edit = dialogView.findViewById(R.id.edit);
                // Prefills the current account label, or shows a hint when the label is blank.
                if (!TextUtils.isEmpty(alipayAccount.getText().toString().trim())) {
                    edit.setText(alipayAccount.getText().toString().trim());
                } else {
                    edit.setHint("请输入支付宝账号");
                }

                //取消
                dialogView.findViewById(R.id.cancelBtn).setOnClickListener(view1 -> {
                    dalog.dismiss();
                });
                //确定
                dialogView.findViewById(R.id.determineBtn).setOnClickListener(view1 -> {
                    if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
                        dalog.dismiss();

                        // The first dialog is already dismissed, but its edit field is still
                        // captured by the lambdas below and read when the request is built.
                        View dialogView2 = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
                        MyDalog dalog2 = new MyDalog(getActivity(), dialogView2, R.style.DialogTheme);
                        dalog2.setCancelable(false);
                        dalog2.show();

                        EditText edit2 = dialogView2.findViewById(R.id.edit);
                        if (!TextUtils.isEmpty(alipayName.getText().toString().trim())) {
                            // Strips the display parentheses, e.g. the label "(abc)" gives "abc".
                            edit2.setText(alipayName.getText().toString().trim().replace("(", "").replace(")", ""));
                        } else {
                            edit2.setHint("请输入支付宝真实姓名");
                        }

                        //取消
                        dialogView2.findViewById(R.id.cancelBtn).setOnClickListener(view2 -> {
                            dalog2.dismiss();
                        });
                        //确定
                        dialogView2.findViewById(R.id.determineBtn).setOnClickListener(view2 -> {
                            if (!TextUtils.isEmpty(edit2.getText().toString().trim())) {
                                // Sends the trimmed account and real name together; cancelling
                                // either dialog sends nothing.
                                dalog2.dismiss();

                                //网络请求
                                HttpUtils.getInstance().getApiServer().setZfbAccount(edit.getText().toString().trim(), edit2.getText().toString().trim()).enqueue(new Callback<UnifiedBean>() {
                                    @Override
                                    public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                                        UnifiedBean body = response.body();
                                        if (body != null) {
                                            if (body.getCode() == 200) {
                                                showToast("设置成功");
                                                // Posts id 8, which a subscribed Refresh answers by
                                                // reloading, and meanwhile shows the saved values at
                                                // once in the same format loaddata uses.
                                                EventBus.getDefault().post(new EventBusRefreshBean(8));
                                                alipayAccount.setText(edit.getText().toString().trim());
                                                alipayName.setText("(" + edit2.getText().toString().trim() + ")");
                                            } else {
                                                // A non-200 code shows the server's message and
                                                // leaves the labels unchanged.
                                                showToast(body.getMsg());
                                            }
                                        } else {
                                            showToast("设置失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<UnifiedBean> call, Throwable t) {
                                        showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
                                    }
                                });

                            } else {
                                showToast("真是姓名不可为空");
                            }
                        });

                    } else {
                        showToast("账号不可为空");
                    }
                });

                break;
            case R.id.withdrawalBtn:
                // Does nothing until a load has stored a 200 body; the extras carry the
                // withdrawable amount shown in popo2 and the scale from that body.
                if (body != null && body.getCode() == 200) {
                    Intent intent = new Intent(getActivity(), ApplicationForWithdrawalActivity.class);

                    intent.putExtra("type", "1");
                    intent.putExtra("all", popo2.getText().toString().trim());
                    intent.putExtra("pd_scale", body.getData().getPd_scale());

                    ArmsUtils.startActivity(intent);
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Refresh(EventBusRefreshBean bean) {
        // Ids 5 and 8 reload the wallet, and any other id is ignored; 8 is the id posted after the
        // Alipay details are saved.
        switch (bean.getRefresh_id()) {
            case 5:
            case 8:
                loaddata();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // promptDialog is set in initData, so this assumes initData ran.
        promptDialog.dismiss();
    }
}
