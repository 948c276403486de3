/*
 * Shows an amount passed in the intent, lets the user pick one of two payment methods with check
 * boxes, then asks the server to create a payment order for that method. For WeChat, the returned
 * fields are copied into a PayReq and sent through IWXAPI, and the outcome arrives later as an
 * EventBusResultBean in errcode. For Alipay, the returned order string goes to payV2, which runs
 * PayTask on a worker thread and posts the result map to mHandler on the main thread. Both success
 * paths show a message and post CLOSE_PAY 1.5 s later, which broadcasts refresh ids 4 and 1 and
 * finishes. The caller must supply the string extras remark, money and remark_id.
 */
package com.evvanor.popo.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.utils.alipay.PayResult;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.CreatePaymentBean;
import com.evvanor.popo.bean.CreateWeChatPaymentBean;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.EventBusResultBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.ResponeThrowable;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentOrderActivity extends MyBaseArmActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.monet)
    TextView monet;
    @BindView(R.id.wechatPay)
    CheckBox wechatPay;
    @BindView(R.id.aliPay)
    CheckBox aliPay;
    @BindView(R.id.payBtn)
    Button payBtn;
    PromptDialog promptDialog;

    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay result map in obj, CLOSE_PAY has
     * no payload.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int CLOSE_PAY = 2;
    /**
     * Created with the activity on the main thread, so messages sent from the payment thread are
     * handled where promptDialog and finish may be called.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Message.obj is an Object; the only sender of SDK_PAY_FLAG is payV2's
                    // runnable, which puts the Map returned by PayTask there.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        promptDialog.showSuccess("支付完成");
                        logD("==================>>>>>>>>>>>>>>" + getString(R.string.pay_success) + payResult);
                        // The delay keeps the success prompt visible for 1.5 s before CLOSE_PAY
                        // closes the page.
                        mHandler.sendEmptyMessageDelayed(CLOSE_PAY, 1500);
                    } else {
                        promptDialog.showError("支付失败");
                        logD("==================>>>>>>>>>>>>>>" + getString(R.string.pay_failed) + payResult);
                    }
                    break;
                }
                case CLOSE_PAY: {
                    // Id 4 makes OpenVipActivity finish in its refreshBean handler, so both pages
                    // close after a successful payment.
                    EventBus.getDefault().post(new EventBusRefreshBean(4));
                    EventBus.getDefault().post(new EventBusRefreshBean(1));
                    PaymentOrderActivity.this.finish();
                    break;
                }
            }
        }
    };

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
        return R.layout.activity_payment_order;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
        // remark must be a numeric string or parseInt throws; 1 and 2 pick a title, any other
        // number leaves the layout's title, e.g. OpenVipActivity sends "1".
        switch (Integer.parseInt(getIntent().getStringExtra("remark"))) {
            case 1:
                toolbarTitle.setText("会员充值");
                break;
            case 2:
                toolbarTitle.setText("解锁聊天");
                break;
        }

        monet.setText(getIntent().getStringExtra("money"));
        // Checking one box unchecks the other, so at most one is checked; the unchecked box's
        // listener then sees false and does nothing, so the two never loop. Both may still be
        // unchecked, which the pay click handles.
        wechatPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    aliPay.setChecked(false);
                }
            }
        });

        aliPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wechatPay.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event id 10 is posted on every destruction, whether or not a payment finished.
        promptDialog.dismiss();
        EventBus.getDefault().post(new EventBusRefreshBean(10));
    }

    @OnClick(R.id.payBtn)
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.payBtn:
                // WeChat is only attempted when a package with that exact name is installed;
                // otherwise a toast is shown and no order is created.
                if (wechatPay.isChecked()) {
                    if (isWeixinAvilible(this)) {
                        wechatPay();
                    } else {
                        showToast("未安装微信");
                    }
                } else if (aliPay.isChecked()) {
                    alipay();
                } else {
                    promptDialog.showInfo("请选择支付方式");
                }
                break;
        }
    }

    private void wechatPay() {
        // remark and remark_id are forwarded unchanged from the intent as the order's type and
        // target.
        HttpUtils.getInstance().getApiServer().createWechatPayment(getIntent().getStringExtra("remark"), "1", getIntent().getStringExtra("remark_id")).enqueue(new Callback<CreateWeChatPaymentBean>() {
            @Override
            public void onResponse(Call<CreateWeChatPaymentBean> call, Response<CreateWeChatPaymentBean> response) {
                CreateWeChatPaymentBean body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        // Every PayReq field comes from the server's content object, and the app
                        // id is registered before sendReq; the payment result does not come back
                        // here but through errcode.
                        IWXAPI api = WXAPIFactory.createWXAPI(PaymentOrderActivity.this, body.getData().getContent().getAppid());
                        PayReq request = new PayReq();
                        request.appId = body.getData().getContent().getAppid();
                        request.partnerId = body.getData().getContent().getPartnerid();
                        request.prepayId = body.getData().getContent().getPrepayid();
                        request.packageValue = body.getData().getContent().getPackageX();
                        request.nonceStr = body.getData().getContent().getNoncestr();
                        request.timeStamp = body.getData().getContent().getTimestamp();
                        request.sign = body.getData().getContent().getSign();
                        api.registerApp(body.getData().getContent().getAppid());
                        api.sendReq(request);
                    } else {
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    promptDialog.showError("支付失败");
                }
            }

            @Override
            public void onFailure(Call<CreateWeChatPaymentBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(PaymentOrderActivity.this, t).getMessage());
            }
        });
    }

    /**
     * 检测是否安装微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans the whole installed-package list for that exact name; a null list returns false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void alipay() {
        HttpUtils.getInstance().getApiServer().createAliPayPayment(getIntent().getStringExtra("remark"), "1", getIntent().getStringExtra("remark_id")).enqueue(new Callback<CreatePaymentBean>() {
            @Override
            public void onResponse(Call<CreatePaymentBean> call, Response<CreatePaymentBean> response) {
                CreatePaymentBean body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        // The server's content string is passed to payV2 unchanged as the order
                        // info.
                        payV2(body.getData().getContent());
                    } else {
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    promptDialog.showError("支付失败");
                }
            }

            @Override
            public void onFailure(Call<CreatePaymentBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(PaymentOrderActivity.this, t).getMessage());
            }
        });
    }
    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */

    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the user finishes paying, so it runs on a new thread instead
        // of the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map travels to mHandler, which handles SDK_PAY_FLAG on the main
                // thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //EventBus回调读取返回结果方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errcode(EventBusResultBean eventBean) {
        // Code 0 shows success and schedules CLOSE_PAY after 1.5 s, -2 shows a cancel notice, -1
        // shows an error; any other code shows nothing.
        switch (eventBean.getErrCode()) {
            case 0:
                promptDialog.showSuccess("支付成功");
                mHandler.sendEmptyMessageDelayed(CLOSE_PAY, 1500);
                break;
            case -2:
                promptDialog.showInfo("用户取消");
                break;
            case -1:
                promptDialog.showError("支付失败");
                break;
        }
    }
}
