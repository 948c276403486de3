/*
 * Runs the phone-number login screen: a tap on the send button checks the number and asks the
 * server for a verification code, and the server's reply is kept in checkCodebody, which the login
 * button checks before posting the phone, the code and the JPush registration ID. A successful
 * login stores the user id and token in shared preferences and, by the returned perfect value,
 * moves on either at once or through the handler after 1.5 seconds. A privacy consent dialog
 * blocks first use until it is accepted, and the two agreement links open their documents only
 * once storage access is in place. onDestroy clears the prompt and any queued navigation message.
 */
package com.evvanor.popo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.utils.FileDisplayActivity;
import com.evvanor.popo.adapter.SplashAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.LoginBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpNulltokenUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.RegexUtils;
import com.evvanor.popo.utils.ResponeThrowable;
import com.evvanor.popo.view.CountDownButton;
import com.evvanor.popo.view.ScollLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends MyBaseArmActivity {


    @BindView(R.id.telephoneED)
    EditText telephoneED;
    @BindView(R.id.checknumED)
    EditText checknumED;
    @BindView(R.id.sendBtn)
    CountDownButton sendBtn;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.agreeBtn)
    CheckBox agreeBtn;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.onc1)
    TextView onc1;
    @BindView(R.id.onc2)
    TextView onc2;


    /**
     * Last body returned by sendCode, replaced on every answered request, including by a null
     * body. Login is allowed only while it is non-null with code 200, so a later resend that
     * answers with, say, code 500 blocks login again until a send succeeds.
     */
    UnifiedBean checkCodebody;


    /**
     * Shared success and error prompt for both requests; created in initData and dismissed in
     * onDestroy.
     */
    PromptDialog promptDialog;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects this activity through the common Dagger component, built on top of the app-wide
        // AppComponent.
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
        // The adapter and layout manager are set before the scroll call, because RecyclerView
        // cannot smooth-scroll without a layout manager.
        mRecyclerView.setAdapter(new SplashAdapter(this));
        mRecyclerView.setLayoutManager(new ScollLinearLayoutManager(this));
        // Targets position 1073741823 (Integer.MAX_VALUE / 2), a target so far away that the list
        // keeps moving for a long time.
        mRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE / 2);
        // The privacy consent shows until it has been accepted.
        if (TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(this, "private", ""))) {
            showPrivacyDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);


    }


    /**
     * Single entry point for all five bound click targets. Taps that the anti-shake check rejects
     * are dropped, then the keyboard is hidden and the view id picks the branch. agreeBtn lands in
     * default, because its checked state is read only when login is pressed.
     */
    @OnClick({R.id.sendBtn, R.id.loginBtn, R.id.agreeBtn, R.id.onc1, R.id.onc2})
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view))
            return;

        hideKeyboard(view);
        switch (view.getId()) {
            //注册账号 获取验证码
            case R.id.sendBtn:
                // The trimmed number must be non-empty and pass RegexUtils.checkMobile before a
                // code is requested; otherwise a toast asks for a number or says it is invalid.
                if (!TextUtils.isEmpty(telephoneED.getText().toString().trim())) {
                    if (RegexUtils.checkMobile(telephoneED.getText().toString().trim())) {
                        sendCode(telephoneED.getText().toString().trim());
                    } else {
                        Toast.makeText(this, "手机号码不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            //注册账号 登陆
            case R.id.loginBtn:
                // Checks run in order: terms accepted, a code request has answered, that answer
                // had code 200, then both fields are non-empty. The first check that fails picks
                // the toast, so with the box unticked nothing else is looked at.
                if (agreeBtn.isChecked()) {
                    if (checkCodebody != null) {
                        if (checkCodebody.getCode() == 200) {
                            if (!TextUtils.isEmpty(telephoneED.getText().toString().trim()) &&
                                    !TextUtils.isEmpty(checknumED.getText().toString().trim())) {
                                loginData();
                            } else {
                                Toast.makeText(this, "手机号和验证码不可为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "重新获取验证码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "未发送验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请同意授权《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
                }
                break;
            // On Android 11 (R) and later the app first needs all-files access; without it, the
            // settings page for this package opens (request code 300) and no document is shown on
            // this tap. With that access, or on older versions, a missing write-storage permission
            // is requested (request code 1). The agreement opens only when that permission is
            // already granted.
            case R.id.onc1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //如果没有写sd卡权限
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            intentUserAgreement();
                        }
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 300);
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //如果没有写sd卡权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        intentUserAgreement();
                    }
                }
                break;
            // Same permission path as onc1, ending in the privacy agreement instead of the user
            // agreement.
            case R.id.onc2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //如果没有写sd卡权限
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            intentPrivacyAgreement();
                        }
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 300);
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //如果没有写sd卡权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        intentPrivacyAgreement();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens FileDisplayActivity and passes the user agreement document address in the "URL" extra.
     */
    private void intentUserAgreement() {
        Intent intent = new Intent(LoginActivity.this, FileDisplayActivity.class);
        intent.putExtra("URL", "https://agreements.example/UserAgreement.docx");
        startActivity(intent);
    }

    /**
     * Same as intentUserAgreement, but passes the privacy agreement document address.
     */
    private void intentPrivacyAgreement() {
        Intent intent = new Intent(LoginActivity.this, FileDisplayActivity.class);
        intent.putExtra("URL", "https://agreements.example/PrivacyAgreement.docx");
        startActivity(intent);
    }

    /**
     * Carries the delayed move after login. Message 0 opens SelectSexActivity and message 1 opens
     * MainActivity, and each then finishes this screen so that back does not return to login.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ArmsUtils.startActivity(SelectSexActivity.class);
                    LoginActivity.this.finish();
                    break;
                case 1:
                    ArmsUtils.startActivity(MainActivity.class);
                    LoginActivity.this.finish();
                    break;
                case 2:
                    ArmsUtils.startActivity(DataUnderReviewActivity.class);
                    LoginActivity.this.finish();
                    break;
            }
        }
    };

    //登陆接口
    private void loginData() {
        logD("===========================  "+JPushInterface.getRegistrationID(getApplicationContext()));

        // An empty JPush registration ID stops the login before any request is sent and shows an
        // error prompt, so the user has to tap login again.
        if (TextUtils.isEmpty(JPushInterface.getRegistrationID(getApplicationContext()))) {
            promptDialog.showError("极光错误，请重试");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("tel", telephoneED.getText().toString().trim());
        map.put("message_code", checknumED.getText().toString().trim());
        map.put("push_id", JPushInterface.getRegistrationID(getApplicationContext()));
        // Asynchronous call; Retrofit delivers the callback on the Android main thread, so the
        // views and the dialog are touched directly.
        HttpNulltokenUtils.getInstance().getApiServer().login(map).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                LoginBean loginBean = response.body();
                if (loginBean != null) {
                    if (loginBean.getCode() == 200) {
                        // User id and token are stored as strings, built with value + "", before
                        // any navigation starts.
                        SharedPreferencesUtils.setParam(LoginActivity.this, "userid", loginBean.getData().getUser_id() + "");

                        SharedPreferencesUtils.setParam(LoginActivity.this, "token", loginBean.getData().getToken() + "");


                        // perfect picks the next screen. Values 0 and 1 show the success prompt
                        // and navigate after 1500 ms through the handler. Value 2 opens
                        // DataUnderReviewActivity at once, with the user id as an extra. Any other
                        // value saves the credentials but stays on this screen.
                        switch (loginBean.getData().getPerfect()) {
                            case 0:
                                handler.sendEmptyMessageDelayed(0, 1500);

                                promptDialog.showSuccess("登录成功");
                                break;
                            case 1:
                                handler.sendEmptyMessageDelayed(1, 1500);

                                promptDialog.showSuccess("登录成功");
                                break;
                            case 2:
                                Intent intent = new Intent(LoginActivity.this, DataUnderReviewActivity.class);
                                intent.putExtra("userid", loginBean.getData().getUser_id() + "");
                                ArmsUtils.startActivity(intent);
                                LoginActivity.this.finish();
                                break;
                        }
                    } else {
                        // A non-200 code shows the server's message. A null body, which Retrofit
                        // returns for an HTTP error status, shows a generic failure instead.
                        promptDialog.showError(loginBean.getMsg());
                    }
                } else {
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // Network and conversion failures are turned into a message by
                // ResponeThrowable.unifiedError and shown as a toast, not in the prompt dialog.
                showToast(ResponeThrowable.unifiedError(LoginActivity.this, t).getMessage());
            }
        });
    }

    /**
     * 获取验证码接口
     *
     * @param tel 手机号码
     */
    private void sendCode(String tel) {
        // The reply is stored before it is checked, so checkCodebody always matches the latest
        // answered request, even a rejected one. On code 200 the send button starts its countdown.
        HttpNulltokenUtils.getInstance().getApiServer().sendCode(tel).enqueue(new Callback<UnifiedBean>() {
            @Override
            public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                checkCodebody = response.body();
                if (checkCodebody != null) {
                    if (checkCodebody.getCode() == 200) {
                        sendBtn.startCount();
                        promptDialog.showSuccess("验证码已发送");
                    } else {
                        promptDialog.showError(checkCodebody.getMsg());
                    }
                } else {
                    promptDialog.showError("请求失败");
                }


            }

            @Override
            public void onFailure(Call<UnifiedBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(LoginActivity.this, t).getMessage());
            }
        });

    }



/**
 * setCancelable(false) keeps the consent dialog open until one of its two buttons is pressed.
 * Declining closes the login screen. Accepting stores "private" under the "private" key, so the
 * emptiness check in initData skips the dialog on later launches.
 */
public void showPrivacyDialog() {
        final MyDalog dialog;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
        dialog = new MyDalog(this, dialogView, R.style.DialogTheme);
        dialog.setCancelable(false);
        dialog.show();
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setParam(LoginActivity.this,"private","private");
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the prompt does not outlive the activity window, and a pending move to the
        // next screen goes with it.
        promptDialog.dismiss();
        handler.removeCallbacksAndMessages(null);
    }
}
