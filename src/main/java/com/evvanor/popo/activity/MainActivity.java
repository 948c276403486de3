/*
 * Hosts four tabs in frameLayout_main and switches them by radio selection. initData adds the
 * first three fragments, hides two, wires the radio group to showFragment, then starts getUserInfo
 * and pushNum. getUserInfo later adds the fourth fragment and calls showFragment again, so a
 * selection of the fourth tab takes effect. showFragment walks fragments and skips null slots, so
 * it works before and after the fourth tab exists. refreshBean reacts to bus events on the main
 * thread and either closes the screen or reloads the badge.
 */
package com.evvanor.popo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.GetPushRecordNumberBean;
import com.evvanor.popo.bean.GetUserInfoBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.fragment.Button1Fragment;
import com.evvanor.popo.fragment.Button2Fragment;
import com.evvanor.popo.fragment.Button3Fragment;
import com.evvanor.popo.fragment.Button4ManFragment;
import com.evvanor.popo.fragment.Button4WemanFragment;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.evvanor.popo.utils.ResponeThrowable;
import com.jess.arms.di.component.AppComponent;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: four tabs in frameLayout_main, shown and hidden by the radio group (首页, 消息,
 * 约会, 我的). The 我的 tab is the man's or the woman's, by the sex of the saved user, and is added
 * once getUserInfo tells it. The badge on 消息 counts the unread push records.
 */
public class MainActivity extends MyBaseArmActivity {

    @BindView(R.id.frameLayout_main)
    FrameLayout frameLayoutMain;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.homeBtn)
    ImageView homeBtn;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio4)
    RadioButton radio4;
    /**
     * Badge for unread push records, filled by pushNum.
     */
    @BindView(R.id.pushnum)
    TextView pushnum;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.conversation_layout)
    ConversationLayout conversationLayout;

    PromptDialog promptDialog;
    /**
     * The tabs in radio order; the fourth stays null until the user's sex is known.
     */
    Fragment[] fragments = new Fragment[4];
    /**
     * Read once in initData; getUserInfo sends it, and the third and fourth tabs get it in their
     * arguments.
     */
    String userid;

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
        return R.layout.activity_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
        // Falls back to an empty string when nothing is saved.
        userid = (String) SharedPreferencesUtils.getParam(this, "userid", "");
        fragments[0] = new Button1Fragment();
        fragments[1] = new Button2Fragment();
        fragments[2] = new Button3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        // Only the third and fourth tabs receive the user id as an argument.
        fragments[2].setArguments(bundle);
        // The tabs are added once and then hidden or shown rather than replaced, so switching
        // keeps each fragment and its state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout_main, fragments[0])
                .add(R.id.frameLayout_main, fragments[1])
                .add(R.id.frameLayout_main, fragments[2])
                .hide(fragments[1])
                .hide(fragments[2])
                .commit();
        // Set before radio1 is checked so that the check goes through showFragment.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> showFragment());
        radio1.setChecked(true);
        // Both requests run at once, and neither waits for the other.
        getUserInfo();
        pushNum();
    }

    /**
     * Closes a page that stands over the tabs, then shows the checked tab's fragment and hides the others.
     */
    private void showFragment() {
        // popBackStack is asynchronous and does nothing when the back stack is empty.
        getSupportFragmentManager().popBackStack();
        int checkedId = mRadioGroup.getCheckedRadioButtonId();
        // Any other id, including -1 for no selection, maps to fragments[3]. Example: if radio4 is
        // checked before getUserInfo answers, shown is null, the loop hides all three fragments,
        // and the frame stays empty until the fourth tab is added.
        Fragment shown = checkedId == R.id.radio1 ? fragments[0] : checkedId == R.id.radio2 ? fragments[1]
                : checkedId == R.id.radio3 ? fragments[2] : fragments[3];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // Slot 3 stays null until getUserInfo succeeds.
            if (fragment == null) {
                continue;
            }
            if (fragment == shown) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // commit is asynchronous; the change applies on a later main-thread pass.
        transaction.commit();
    }

    /**
     * Adds the 我的 tab for the saved user's sex: 1 the man's, 0 the woman's.
     */
    private void getUserInfo() {
        HttpUtils.getInstance()
                .getApiServer()
                .getUserInfo(userid,
                        (String) SharedPreferencesUtils.getParam(this, "latitude", ""),
                        (String) SharedPreferencesUtils.getParam(this, "longitude", ""))
                .enqueue(new Callback<GetUserInfoBean>() {
                    @Override
                    public void onResponse(Call<GetUserInfoBean> call, Response<GetUserInfoBean> response) {
                        GetUserInfoBean body = response.body();
                        if (body != null) {
                            if (body.getCode() == 200) {
                                // Skips the fragment transaction when the activity is already
                                // finishing.
                                if (!isFinishing()) {
                                    // Any gender value other than 1 also gets the woman's tab.
                                    fragments[3] = body.getData().getGender() == 1 ? new Button4ManFragment() : new Button4WemanFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("userid", userid);
                                    fragments[3].setArguments(bundle);
                                    // Added hidden, so it appears only when showFragment selects
                                    // it.
                                    getSupportFragmentManager().beginTransaction()
                                            .add(R.id.frameLayout_main, fragments[3])
                                            .hide(fragments[3])
                                            .commit();
                                    // Reapplies the current selection, which shows the new tab at
                                    // once if radio4 was already checked.
                                    showFragment();
                                }
                            } else {
                                promptDialog.showError(body.getMsg());
                            }
                        } else {
                            // A null body, as Retrofit gives for an HTTP error status, shows a
                            // generic error, and the fourth tab is not added.
                            promptDialog.showError("请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserInfoBean> call, Throwable t) {
                        showToast(ResponeThrowable.unifiedError(MainActivity.this, t).getMessage());
                    }
                });
    }

    private void pushNum() {
        HttpUtils.getInstance()
                .getApiServer()
                .getPushRecordNumber("")
                .enqueue(new Callback<GetPushRecordNumberBean>() {
                    @Override
                    public void onResponse(Call<GetPushRecordNumberBean> call, Response<GetPushRecordNumberBean> response) {
                        GetPushRecordNumberBean body = response.body();
                        if (body != null && body.getCode() == 200) {
                            int count = body.getData().getCount();
                            // Counts above 99 collapse to 99+: 150 gives "99+", 7 gives "7".
                            pushnum.setText(count > 99 ? "99+" : "" + count);
                            // Zero hides the badge. A non-200 reply or a null body leaves it
                            // unchanged.
                            pushnum.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPushRecordNumberBean> call, Throwable t) {
                        showToast(ResponeThrowable.unifiedError(MainActivity.this, t).getMessage());
                    }
                });
    }

    /**
     * 0: logged out or account deleted in SetAppActivity, which goes on to login; this screen
     * closes. 7: the push records were read, so the badge is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBean(EventBusRefreshBean bean) {
        // Any other refresh id is ignored by this screen.
        if (bean.getRefresh_id() == 0) {
            finish();
        } else if (bean.getRefresh_id() == 7) {
            pushNum();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the prompt so it does not outlive the window.
        promptDialog.dismiss();
    }
}
