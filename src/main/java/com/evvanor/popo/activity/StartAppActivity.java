/*
 * Serves as the launch screen. It makes the status bar translucent, waits 500 ms on a background
 * thread, then picks the next screen from the stored userid and, when one is present, the server's
 * checkPerfect answer. A perfect value of 1 leads to MainActivity and 2 to
 * DataUnderReviewActivity. An empty userid, an empty response body, a failed call or any other
 * perfect value leads to LoginActivity. Every path that starts an activity also finishes this one.
 */
package com.evvanor.popo.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.bean.CheckPerfectBean;
import com.evvanor.popo.http.HttpNulltokenUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartAppActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucent(this);

        // The wait runs off the main thread, so onCreate returns and the window can draw during
        // the 500 ms.
        new Thread(){
            @Override
            public void run() {
                try {
                    // An InterruptedException from sleep lands in the catch below, which only
                    // prints it, so no next screen is started in that case.
                    sleep(500);
                    //判断用户有没有登录
                    String userID = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "userid", "");
                    // An empty userid, as left by logout or account cancellation in
                    // SetAppActivity, skips the network check.
                    if (!TextUtils.isEmpty(userID)){

                        // The userid is read again for the request rather than reusing userID.
                        // enqueue returns at once and, on Android, Retrofit delivers the callbacks
                        // on the main thread, outside the try around this call.
                        HttpNulltokenUtils.getInstance().getApiServer().checkPerfect((String) SharedPreferencesUtils.getParam(getApplicationContext(), "userid", "")).enqueue(new Callback<CheckPerfectBean>() {
                            @Override
                            public void onResponse(Call<CheckPerfectBean> call, Response<CheckPerfectBean> response) {
                                CheckPerfectBean checkPerfectBean = response.body();
                                if (checkPerfectBean != null){
                                    // For example, perfect 1 opens MainActivity, 2 opens
                                    // DataUnderReviewActivity, and 0 or any other value falls
                                    // through to LoginActivity.
                                    int perfect = checkPerfectBean.getData().getPerfect();
                                    switch (perfect){
                                        case 1:
                                            //已完善信息
                                            ArmsUtils.startActivity(MainActivity.class);
                                            finish();
                                            break;
                                        case 2:
                                            //信息审核中
                                            ArmsUtils.startActivity(DataUnderReviewActivity.class);
                                            finish();
                                            break;
                                        default:
                                            //未完善信息
                                            ArmsUtils.startActivity(LoginActivity.class);
                                            finish();
                                            break;
                                    }
                                } else {
                                    // An error status leaves no body: the check is not known, so login.
                                    ArmsUtils.startActivity(LoginActivity.class);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<CheckPerfectBean> call, Throwable t) {
                                // Without an answer (no network, timeout) login opens too.
                                ArmsUtils.startActivity(LoginActivity.class);
                                finish();
                            }
                        });
                    }else {
                        // Started from the background thread itself, unlike the callback paths
                        // above.
                        ArmsUtils.startActivity(LoginActivity.class);
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();


    }

    /**
     * Static, so any activity can call it. Below KITKAT it leaves the window unchanged.
     */
    public static void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
