/*
 * Turns the WeChat SDK's callback into an event-bus message. initData builds the IWXAPI and lets
 * it parse the intent that opened the screen. onNewIntent does the same for an intent delivered to
 * an instance that already exists. The SDK then calls back into onResp, which posts and finishes.
 * onNewIntent reads api, which initData sets, so it relies on initData having run first.
 */
package com.evvanor.popo.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.EventBusResultBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the result of a payment that PaymentOrderActivity started. It has
 * no layout: it hands the result's errCode (0 paid, -1 failed, -2 cancelled) to
 * PaymentOrderActivity as an EventBusResultBean and closes.
 */
public class WXPayEntryActivity extends MyBaseArmActivity implements IWXAPIEventHandler {

    private IWXAPI api;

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
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only a response ends this screen.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The code is passed on unchanged, whatever value the SDK reports, and finish always
        // follows, so the screen is gone whether the payment succeeded or not.
        EventBus.getDefault().post(new EventBusResultBean(baseResp.errCode));
        finish();
    }
}
