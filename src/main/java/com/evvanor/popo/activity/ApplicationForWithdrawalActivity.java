/*
 * Shows a withdrawal form for one of two balances, chosen by the launching intent's "type" extra:
 * 1 for 元 and 2 for 泡豆. initData reads the "type", "all" and "pd_scale" extras to fill the hint
 * and explanation. The click handler checks the typed amount against that type's minimum and sends
 * it to the withdrawal API. On success it queues a delayed message on the activity's handler,
 * which closes the screen and posts a refresh event. The withdraw button's enabled state is shared
 * between the click path and the network callbacks.
 */
package com.evvanor.popo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.ResponeThrowable;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请提现界面
 */
public class ApplicationForWithdrawalActivity extends MyBaseArmActivity {

    /**
     * These fields are filled by the generated binding class when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.historyBtn)
    TextView historyBtn;
    @BindView(R.id.editEd)
    EditText editEd;
    @BindView(R.id.allBtn)
    Button allBtn;
    @BindView(R.id.withdrawalBtn)
    Button withdrawalBtn;
    @BindView(R.id.explain)
    TextView explain;

    /**
     * Created in initData and dismissed in onDestroy; it shows the outcome of every withdrawal
     * attempt.
     */
    PromptDialog promptDialog;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects this activity through a component built from the shared app component and a new
        // CommonModule.
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle bundle) {
        promptDialog=new PromptDialog(this);
        // "type" arrives as a string and is parsed to an int; any value other than 1 or 2 leaves
        // the hint and explanation unset.
        switch (Integer.parseInt(getIntent().getStringExtra("type"))) {
            case 1:
                // The "all" balance text is shown as received, e.g. "当前可提现12.5元".
                editEd.setHint("当前可提现" + getIntent().getStringExtra("all")+"元");
                explain.setText("提现说明：\n① 5元起提\n② 提现收取5%手续费，三个工作日内到账\n咨询微信客服：servicedesk01");
                break;
            case 2:
                editEd.setHint("当前可提现" + getIntent().getStringExtra("all")+"泡豆");
                // The minimum shown is pd_scale × 5 泡豆, which is five 元 at pd_scale 泡豆 per 元; with
                // pd_scale 100 the text reads 100 and 500.
                explain.setText("提现说明：\n① "+getIntent().getStringExtra("pd_scale")+"泡豆兑换一元\n② "+Integer.parseInt(getIntent().getStringExtra("pd_scale"))*5+"泡豆起提\n③ 提现收取5%手续费，三个工作日内到账\n咨询微信客服：servicedesk01");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the @BindView fields and the @OnClick handler through
        // ApplicationForWithdrawalActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.backBtn, R.id.historyBtn, R.id.allBtn, R.id.withdrawalBtn})
    public void onViewClicked(View view) {
        // The keyboard is hidden for every tap, including one the anti-shake check then drops.
        hideKeyboard(view);
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.historyBtn:
                ArmsUtils.startActivity(MoneyHistoryActivity.class);
                break;
            case R.id.allBtn:
                // Copies the full "all" balance text into the field, where the withdraw check
                // later parses it like a typed value.
                editEd.setText(getIntent().getStringExtra("all"));
                break;
            case R.id.withdrawalBtn:
                // A field holding only whitespace counts as empty; anything else is parsed as a
                // double below.
                if (!TextUtils.isEmpty(editEd.getText().toString().trim())) {
                    switch (Integer.parseInt(getIntent().getStringExtra("type"))) {
                        case 1:
                            // For 元 the minimum is 5: "5" and "5.00" pass, while "4.99" shows the
                            // failure prompt without sending a request.
                            if (Double.parseDouble(editEd.getText().toString().trim())>=5) {
                                // The "type" extra and the trimmed amount are sent exactly as they
                                // are, without reformatting. The button takes no tap until a
                                // refusal or failure: a success closes the screen.
                                withdrawalBtn.setEnabled(false);
                                HttpUtils.getInstance().getApiServer().withdrawal(getIntent().getStringExtra("type"), editEd.getText().toString().trim()).enqueue(new Callback<UnifiedBean>() {
                                    @Override
                                    public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                                        // Retrofit gives a null body when the HTTP status is not
                                        // successful, which lands in the generic failure branch.
                                        UnifiedBean myBean = response.body();
                                        if (myBean != null) {
                                            // A body code of 200 marks success; any other code
                                            // shows the server's own message and lets the user
                                            // retry.
                                            if (myBean.getCode() == 200) {
                                                // Closing waits 1500 ms so the success prompt stays
                                                // visible first; message 1 makes the handler post
                                                // refresh code 5.
                                                handler.sendEmptyMessageDelayed(1, 1500);
                                                promptDialog.showSuccess("提现申请已提交\n请等待审核");
                                            } else {
                                                withdrawalBtn.setEnabled(true);
                                                promptDialog.showError(myBean.getMsg());
                                            }
                                        } else {
                                            withdrawalBtn.setEnabled(true);
                                            promptDialog.showInfo("提现失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<UnifiedBean> call, Throwable t) {
                                        // Transport errors are turned into text by
                                        // ResponeThrowable.unifiedError and shown as a toast, not
                                        // in the dialog.
                                        withdrawalBtn.setEnabled(true);
                                        ResponeThrowable responeThrowable = ResponeThrowable.unifiedError(ApplicationForWithdrawalActivity.this, t);
                                        showToast(responeThrowable.getMessage());
                                    }
                                });
                            } else {
                                // An amount below the minimum gets the same generic text as a
                                // missing body.
                                promptDialog.showInfo("提现失败");
                            }
                            break;
                        case 2:
                            // 泡豆 amounts are compared as numbers against pd_scale × 5, the same
                            // minimum shown in the explanation. With pd_scale 100, 500 is accepted
                            // and 499 is not; a decimal or very long amount goes to the server to judge.
                            if (Double.parseDouble(editEd.getText().toString().trim())>=Integer.parseInt(getIntent().getStringExtra("pd_scale"))*5) {
                                withdrawalBtn.setEnabled(false);
                                // The request and result handling match the 元 branch; only the
                                // handler message differs.
                                HttpUtils.getInstance().getApiServer().withdrawal(getIntent().getStringExtra("type"), editEd.getText().toString().trim()).enqueue(new Callback<UnifiedBean>() {
                                    @Override
                                    public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                                        UnifiedBean myBean = response.body();
                                        if (myBean != null) {
                                            if (myBean.getCode() == 200) {
                                                // Message 2 makes the handler post refresh code 6
                                                // instead of 5.
                                                handler.sendEmptyMessageDelayed(2, 1500);
                                                promptDialog.showSuccess("提现申请已提交\n请等待审核");
                                            } else {
                                                withdrawalBtn.setEnabled(true);
                                                promptDialog.showError(myBean.getMsg());
                                            }
                                        } else {
                                            withdrawalBtn.setEnabled(true);
                                            promptDialog.showInfo("提现失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<UnifiedBean> call, Throwable t) {
                                        withdrawalBtn.setEnabled(true);
                                        ResponeThrowable responeThrowable = ResponeThrowable.unifiedError(ApplicationForWithdrawalActivity.this, t);
                                        showToast(responeThrowable.getMessage());
                                    }
                                });
                            } else {
                                promptDialog.showInfo("提现失败");
                            }
                            break;
                    }
                } else {
                    promptDialog.showError("提现不可为空");
                }
                break;
        }
    }

    /**
     * A Handler built with no Looper argument uses the constructing thread's Looper, so
     * handleMessage runs on the main thread with the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The screen is closed before the EventBusRefreshBean is posted. Code 5
                    // follows a 元 withdrawal and code 6 a 泡豆 one.
                    finish();
                    EventBus.getDefault().post(new EventBusRefreshBean(5));
                    break;
                case 2:
                    finish();
                    EventBus.getDefault().post(new EventBusRefreshBean(6));
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the prompt dialog together with the activity so it is not left over the closed
        // window.
        promptDialog.dismiss();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The base class inflates this layout, whose ids must match those used in the binding
        // class.
        return R.layout.activity_application_for_withdrawal;
    }
}
