/*
 * Shows a wallet screen with two balance figures, the bound payout account and real name, and a
 * history list, all filled from one reappearance("2") request. initData builds the list and
 * adapter, then loaddata sends the request and, on a code-200 reply, keeps the reply in body and
 * writes its fields into the bound views. Refresh events with id 6 or 8 run loaddata again.
 * Tapping formAli opens two dialogs in turn, one for the account and one for the name, then
 * submits both with setZfbAccount. withdrawalBtn opens ApplicationForWithdrawalActivity with
 * values from the last successful reply.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopoFragment extends MyBaseArmFragment {

    @BindView(R.id.popo1)
    TextView popo1;
    @BindView(R.id.popo2)
    TextView popo2;
    @BindView(R.id.alipayAccount)
    TextView alipayAccount;
    @BindView(R.id.formAli)
    LinearLayout formAli;
    @BindView(R.id.historyRecycler)
    RecyclerView historyRecycler;
    @BindView(R.id.withdrawalBtn)
    Button withdrawalBtn;
    @BindView(R.id.alipayName)
    TextView alipayName;

    /**
     * Created in initData and dismissed in onDestroy.
     */
    PromptDialog promptDialog;
    WalletAdapter walletAdapter;
    /**
     * Last reply from loaddata, null until the first reply arrives; the withdrawal button acts
     * only while it holds code 200.
     */
    ReappearanceListBean body;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injects this fragment through a component built from the app-wide AppComponent and a new
        // CommonModule.
        DaggerCommonComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity rather than the given inflater and ignores container, so the
        // view is created without a parent.
        return ArmsUtils.inflate(getActivity(), R.layout.fragment_popo);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        promptDialog = new PromptDialog(getActivity());
        walletAdapter = new WalletAdapter();
        // The adapter must be attached before loaddata runs, because onResponse hands the history
        // list to walletAdapter.
        historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyRecycler.setAdapter(walletAdapter);


        loaddata();
    }

    private void loaddata() {
        // Asynchronous: enqueue returns at once, and Retrofit on Android delivers both callbacks
        // on the main thread, so they may touch views directly.
        HttpUtils.getInstance().getApiServer()
                .reappearance("2")
                .enqueue(new Callback<ReappearanceListBean>() {
                    @Override
                    public void onResponse(@NonNull Call<ReappearanceListBean> call, Response<ReappearanceListBean> response) {
                        // body is replaced even when the reply is not a success, so a failed
                        // reload also disables the withdrawal button until a later one succeeds.
                        body = response.body();
                        if (null != body && body.getCode() == 200) {
                            // The account row is filled when either value is non-empty; for
                            // example, account "x" with an empty name shows "x" and "()".
                            if (!TextUtils.isEmpty(body.getData().getZfb_realname()) || !TextUtils.isEmpty(body.getData().getZfb())) {
                                alipayAccount.setText(body.getData().getZfb());
                                alipayName.setText("(" + body.getData().getZfb_realname() + ")");
                            }
                            // popo2 shows Pd_enable, and its text is later sent as the "all" extra
                            // to the withdrawal screen.
                            popo1.setText(body.getData().getPd());
                            popo2.setText(body.getData().getPd_enable());
                            walletAdapter.setNewData(body.getData().getReappearance());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ReappearanceListBean> call, Throwable t) {
                        // Network and conversion errors are turned into a message by
                        // ResponeThrowable and shown as a toast.
                        showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
                    }
                });
    }

    /**
     * Runs on the main thread; ids 6 and 8 both reload, and this class itself posts 8 after saving
     * the account. Other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Refresh(EventBusRefreshBean bus) {

        if (bus.getRefresh_id() == 6) {
            loaddata();
        } else if (bus.getRefresh_id() == 8) {
            loaddata();
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }


    @OnClick({R.id.formAli, R.id.withdrawalBtn})
    public void onViewClicked(View view) {
        // Taps that come too close together are dropped here before the switch runs.
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.formAli:
                // Inflated without a parent, because the dialog hosts the view itself.
                View view1 = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
                MyDalog dalog = new MyDalog(getActivity(), view1, R.style.DialogTheme);
                // Not cancelable, so only cancelBtn or determineBtn can close it.
                dalog.setCancelable(false);
                dalog.show();
                EditText edit = view1.findViewById(R.id.edit);
                // Prefills from the label when an account is shown; otherwise only a hint is set.
                if (!TextUtils.isEmpty(alipayAccount.getText().toString().trim())) {
                    edit.setText(alipayAccount.getText().toString().trim());
                } else {
                    edit.setHint("请输入支付宝账号");
                }
                view1.findViewById(R.id.cancelBtn).setOnClickListener(v -> dalog.dismiss());
                // An empty trimmed entry keeps this dialog open and shows a toast; otherwise it
                // closes and the name dialog opens.
                view1.findViewById(R.id.determineBtn).setOnClickListener(v -> {
                    if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                        showToast("账号不可为空");
                    } else {
                        dalog.dismiss();

                        View view2 = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
                        MyDalog dalog2 = new MyDalog(getActivity(), view2, R.style.DialogTheme);
                        dalog2.setCancelable(false);
                        dalog2.show();
                        EditText edit2 = view2.findViewById(R.id.edit);
                        if (!TextUtils.isEmpty(alipayName.getText().toString().trim())) {
                            // alipayName shows the name in parentheses, so they are stripped for
                            // editing; for example, "(Li)" becomes "Li".
                            edit2.setText(alipayName.getText().toString().trim().replace("(", "").replace(")", ""));
                        } else {
                            edit2.setHint("请输入支付宝真实姓名");
                        }
                        view2.findViewById(R.id.cancelBtn).setOnClickListener(v2 -> dalog2.dismiss());
                        view2.findViewById(R.id.determineBtn).setOnClickListener(v2 -> {
                            if (TextUtils.isEmpty(edit2.getText().toString().trim())) {
                                showToast("真是姓名不可为空");
                            } else {
                                dalog2.dismiss();
                                // edit is still readable after its dialog closed, because the
                                // lambda keeps the reference, so both trimmed values are sent
                                // together.
                                HttpUtils.getInstance().getApiServer()
                                        .setZfbAccount(edit.getText().toString().trim(), edit2.getText().toString().trim())
                                        .enqueue(new Callback<UnifiedBean>() {
                                            @Override
                                            public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                                                UnifiedBean body = response.body();
                                                if (null != body) {
                                                    if (body.getCode() == 200) {
                                                        showToast("设置成功");
                                                        // Besides posting refresh 8, the labels are set
                                                        // locally in the same "(name)" form, so the screen
                                                        // matches the saved values before any reload.
                                                        EventBus.getDefault().post(new EventBusRefreshBean(8));
                                                        alipayAccount.setText(edit.getText().toString().trim());
                                                        alipayName.setText("(" + edit2.getText().toString().trim() + ")");
                                                    } else {
                                                        showToast(body.getMsg());
                                                    }
                                                } else {
                                                    // Retrofit gives a null body for non-2xx responses
                                                    // or an empty reply, which lands here.
                                                    showToast("设置失败");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<UnifiedBean> call, Throwable t) {
                                                showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());

                                            }
                                        });
                            }
                        });
                    }
                });

                break;
            case R.id.withdrawalBtn:
                // Needs a successful last reply, because pd_scale comes from body; the "all"
                // amount is taken from the popo2 text.
                if (null != body && body.getCode() == 200) {
                    Intent intent = new Intent(getActivity(), ApplicationForWithdrawalActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("all", popo2.getText().toString().trim());
                    intent.putExtra("pd_scale", body.getData().getPd_scale());
                    ArmsUtils.startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // promptDialog is always set in initData, which runs before the fragment can be destroyed.
        promptDialog.dismiss();
    }
}
