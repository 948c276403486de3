/*
 * Runs the settings screen: it sets the toolbar title and version text, opens the user and privacy
 * agreement documents in FileDisplayActivity once storage access is in place, and logs out or
 * cancels the account through the API. Both account actions end the same way on a 200 code. They
 * show a success prompt, reset the badge to 0, post EventBusRefreshBean(0) and empty the stored
 * userid and token. They also send message 0 to handler with a 1500 ms delay, which starts
 * LoginActivity and finishes this activity. promptDialog is shared by these paths and created in
 * initData, so initData must run before any click or onDestroy uses it.
 */
package com.evvanor.popo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.utils.FileDisplayActivity;
import com.evvanor.popo.app.Broad.HUAWEIHmsMessageService;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetAppActivity extends MyBaseArmActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.updatePwdBtn)
    TextView updatePwdBtn;
    @BindView(R.id.privateBtn)
    TextView privateBtn;
    @BindView(R.id.versionBtn)
    TextView versionBtn;
    @BindView(R.id.backLoginBtn)
    Button backLoginBtn;
    @BindView(R.id.cancellation)
    TextView cancellation;
    /**
     * Shows success and error prompts for both network actions. It is set in initData and
     * dismissed in onDestroy.
     */
    PromptDialog promptDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and a new CommonModule, then injects
        // this activity.
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbarTitle.setText("设置");

        promptDialog = new PromptDialog(this);
        versionBtn.setText("当前版本: "+getAppVersionName(this));

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers through SetAppActivity_ViewBinding, which
        // searches the window's decor view, so the layout must already be set when this line runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // promptDialog is only assigned in initData, so this call relies on initData having run.
        promptDialog.dismiss();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_set_app;
    }

    @OnClick({R.id.updatePwdBtn, R.id.privateBtn, R.id.backLoginBtn, R.id.versionBtn,R.id.cancellation})
    public void onViewClicked(View v) {
        if (AntiShakeAUtils.isInvalidClick(v)){
            return;
        }
        // One handler serves all five views wired in SetAppActivity_ViewBinding. versionBtn has no
        // case here, so its clicks do nothing.
        switch (v.getId()) {
            case R.id.updatePwdBtn:
                //用户协议
                if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.R){

                    // On API 30 and later the user agreement opens only with both all-files access
                    // and WRITE_EXTERNAL_STORAGE granted. Without all-files access, the user is
                    // sent to this package's all-files access settings page with request code 300,
                    // and nothing opens on this click.
                    if (Environment.isExternalStorageManager()) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                            // Asks for the permission with request code 1 instead of opening the
                            // document.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                        }else {
                            intentUserAgreement();
                        }
                    } else {
                        //申请所有文件权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 300);
                    }
                }else {
                    // Below API 30 only WRITE_EXTERNAL_STORAGE is checked.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                    }else {
                        intentUserAgreement();
                    }
                }

                break;
            case R.id.privateBtn:
                //隐私协议
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    // Same permission steps as the user agreement branch, ending in
                    // intentPrivacyAgreement instead.
                    if (Environment.isExternalStorageManager()) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                        }else {
                            intentPrivacyAgreement();
                        }
                    } else {
                        //申请所有文件权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 300);
                    }
                }else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                    }else {
                        intentPrivacyAgreement();
                    }
                }
                break;
            case R.id.backLoginBtn:
                logout();
                break;
            case R.id.cancellation:
                //注销账号
                View view = getLayoutInflater().inflate(R.layout.dialog_del_conversition, null);
                MyDalog dialog = new MyDalog(this, view, R.style.DialogTheme);
                // Not cancelable, so only the two buttons below close the dialog.
                dialog.setCancelable(false);
                dialog.show();

                // Looked up in the inflated dialog view rather than the activity, since these ids
                // belong to the dialog layout.
                TextView content = view.findViewById(R.id.content);
                TextView cancelBtn = view.findViewById(R.id.cancelBtn);
                TextView determineBtn = view.findViewById(R.id.determineBtn);
                content.setText("注销账号会删除所有数据，是否确认?");
                cancelBtn.setText("取消");
                determineBtn.setText("确定");

                cancelBtn.setOnClickListener(clickView ->{
                    dialog.dismiss();
                });

                determineBtn.setOnClickListener(clickView ->{
                    // The dialog closes before the request is sent, so the result shows only
                    // through promptDialog or a toast.
                    dialog.dismiss();
                    HttpUtils.getInstance().getApiServer().cancellation("").enqueue(new Callback<UnifiedBean>() {
                        @Override
                        public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                            UnifiedBean unifiedBean = response.body();
                            // Only code 200 cancels. Any other code, or a missing body, shows the
                            // failure and leaves the user on this screen.
                            if (unifiedBean != null && unifiedBean.getCode() == 200){
                                promptDialog.showSuccess("注销成功");

                                // Clears the badge count and tells EventBus subscribers to refresh
                                // with 0.
                                HUAWEIHmsMessageService.updateBadge(SetAppActivity.this,0);
                                EventBus.getDefault().post(new EventBusRefreshBean(0));

                                // The 1500 ms delay keeps the success prompt on screen before
                                // handler starts LoginActivity. The userid and token are emptied
                                // right after, well before the message fires.
                                handler.sendEmptyMessageDelayed(0, 1500);
                                // With userid empty, StartAppActivity goes straight to
                                // LoginActivity on the next launch.
                                SharedPreferencesUtils.setParam(SetAppActivity.this, "userid", "");
                                SharedPreferencesUtils.setParam(SetAppActivity.this, "token", "");
                            } else {
                                promptDialog.showError("注销失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<UnifiedBean> call, Throwable t) {
                            // ResponeThrowable.unifiedError maps network or conversion failures to
                            // a message shown as a toast, and the user stays on this screen.
                            ResponeThrowable responeThrowable = ResponeThrowable.unifiedError(SetAppActivity.this, t);
                            showToast(responeThrowable.getMessage());
                        }
                    });
                });
                break;
        }
    }

    private void intentUserAgreement() {
        // FileDisplayActivity receives the document address under the extra key URL.
        Intent userIntent = new Intent(this, FileDisplayActivity.class);
        userIntent.putExtra("URL", "https://files.app.example/UserAgreement.docx");
        startActivity(userIntent);
    }

    private void intentPrivacyAgreement() {
        Intent privacyIntent = new Intent(this, FileDisplayActivity.class);
        privacyIntent.putExtra("URL", "https://files.app.example/PrivacyAgreement.docx");
        startActivity(privacyIntent);
    }

    private void logout() {
        // Same success steps as account cancellation, plus a TIMManager logout. A missing body, or
        // any code but 200, shows the failure prompt and keeps the stored userid and token.
        HttpUtils.getInstance().getApiServer().logout("").enqueue(new Callback<UnifiedBean>() {
            @Override
            public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                UnifiedBean unifiedBean = response.body();
                if (unifiedBean != null) {
                    int code = unifiedBean.getCode();
                    if (code == 200) {
                        //退出成功
                        promptDialog.showSuccess("退出成功");

                        HUAWEIHmsMessageService.updateBadge(SetAppActivity.this,0);
                        EventBus.getDefault().post(new EventBusRefreshBean(0));

                        handler.sendEmptyMessageDelayed(0,1500);
                        SharedPreferencesUtils.setParam(SetAppActivity.this, "userid", "");
                        SharedPreferencesUtils.setParam(SetAppActivity.this, "token", "");

                        // Runs after the local state is already cleared and the login message
                        // already sent, so the user reaches login whatever this returns. Its
                        // outcome is only logged.
                        TIMManager.getInstance().logout(new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                logD("========================>>>>>>>     logout failed. code: " + code + " errmsg: " + desc);
                            }

                            @Override
                            public void onSuccess() {
                                logD("========================>>>>>>>     登出成功");

                            }
                        });

                    } else {
                        promptDialog.showError("退出失败");
                    }
                } else {
                    promptDialog.showError("退出失败");
                }
            }

            @Override
            public void onFailure(Call<UnifiedBean> call, Throwable t) {
                ResponeThrowable responeThrowable = ResponeThrowable.unifiedError(SetAppActivity.this, t);
                showToast(responeThrowable.getMessage());
            }
        });
    }

    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so its
     * messages are handled there, where starting activities and calling finish are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Only message 0 is acted on, and both account actions send it after 1500 ms.
            if (msg.what == 0){
                ArmsUtils.startActivity(LoginActivity.class);
                finish();
            }

        }
    };
}
