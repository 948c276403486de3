/*
 * Polls the review state of the saved user. checkPerfect sends one request, and each reply that
 * does not approve the profile queues a message on handler, whose handleMessage calls checkPerfect
 * again three seconds later. The loop ends in one of three ways: the profile is approved, a
 * request fails, or onDestroy clears the queue.
 */
package com.evvanor.popo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.CheckPerfectBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpNulltokenUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.evvanor.popo.utils.ResponeThrowable;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile is under review. The screen asks checkPerfect for the saved user every few seconds
 * and moves on to the main screen once the profile is approved (perfect 1).
 */
public class DataUnderReviewActivity extends MyBaseArmActivity {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the shared component and injects this screen, the same setup each screen here
        // uses.
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_data_under_review;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Starts the first check at once; every later check comes from handler.
        checkPerfect();
    }

    /**
     * Login saves "userid" before it opens this screen, so the saved id serves every caller.
     */
    private void checkPerfect() {
        HttpNulltokenUtils.getInstance().getApiServer().checkPerfect((String) SharedPreferencesUtils.getParam(this, "userid", "")).enqueue(new Callback<CheckPerfectBean>() {
            @Override
            public void onResponse(Call<CheckPerfectBean> call, Response<CheckPerfectBean> response) {
                CheckPerfectBean checkPerfectBean = response.body();
                // A null body, or any perfect value other than 1, counts as not yet approved and
                // leads to another check.
                if (checkPerfectBean != null && checkPerfectBean.getData().getPerfect() == 1) {
                    // Finishing after starting MainActivity keeps Back from returning to this
                    // screen.
                    ArmsUtils.startActivity(MainActivity.class);
                    finish();
                } else {
                    // Message 0 after 3000 ms; handleMessage ignores what, so only the delay
                    // matters.
                    handler.sendEmptyMessageDelayed(0, 3000);
                }
            }

            @Override
            public void onFailure(Call<CheckPerfectBean> call, Throwable t) {
                // A failed request shows the error and queues nothing, so no later check runs on
                // its own.
                showToast(ResponeThrowable.unifiedError(DataUnderReviewActivity.this, t).getMessage());
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            checkPerfect();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so a queued check cannot fire after the
        // screen closes.
        handler.removeCallbacksAndMessages(null);
    }
}
