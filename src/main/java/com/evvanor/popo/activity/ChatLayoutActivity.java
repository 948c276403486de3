/*
 * Hosts a one-to-one chat screen built on the UI kit's ChatLayout, driven by the ChatInfo passed
 * in the launching intent's extras. initData configures the layout and routes avatar taps to
 * getUserInfo, then runs shuaxindialog. shuaxindialog runs only when a non-empty "sss" extra is
 * present; it asks the server whether this chat is unlocked and shows the matching unlock, limit
 * or payment dialog. getUserInfo fetches the tapped sender's profile and opens a detail screen
 * chosen by gender, with an extra "looked" check first for gender 0. An EventBus event with
 * refresh id 10 reruns the unlock check, and every network call is a Retrofit enqueue whose
 * callback updates the UI.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.GetUserInfoBean;
import com.evvanor.popo.bean.LookedBean;
import com.evvanor.popo.bean.OauthChatBean;
import com.evvanor.popo.bean.UnlockChatBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IMessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatLayoutActivity extends MyBaseArmActivity {

    /**
     * Conversation descriptor read from the "chatInfo" extra; its getId() is sent to oauthChat and
     * unlockChat and is also passed to the payment screen as remark_id.
     */
    ChatInfo mChatInfo;

    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;

    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    private TitleBarLayout mTitleBar;
    private IMessageLayout iMessageLayout;
    Bundle bundle;

    @BindView(R.id.chatName)
    TextView chatName;

    /**
     * Shared error popup for server messages; it is created in initData and dismissed in
     * onDestroy, so onDestroy relies on initData having run first.
     */
    PromptDialog promptDialog;

    InputLayout inputLayout;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds a CommonComponent on top of the app-level component and injects this activity
        // with it.
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout returned here must contain the chat_layout, backBtn and chatName ids that
        // ChatLayoutActivity_ViewBinding requires, or binding throws.
        return R.layout.activity_chat_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before any request is sent, so callbacks that call showError find it already
        // set.
        promptDialog=new PromptDialog(this);
        // initDefault runs before setChatInfo and before the title bar, input layout and message
        // layout are fetched, so the settings below are applied on top of the kit's defaults.
        mChatLayout.initDefault();
        // The launching intent must carry extras with a Serializable ChatInfo under "chatInfo",
        // because mChatInfo is dereferenced immediately below.
        bundle = getIntent().getExtras();
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        // The activity's own chatName view shows the conversation name, because the kit's built-in
        // title bar is hidden just after.
        chatName.setText(mChatInfo.getChatName());

        mChatLayout.setChatInfo(mChatInfo);
        // 获取会话标题栏
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setVisibility(View.GONE);

        inputLayout = mChatLayout.getInputLayout();
        // Removes the file-sending action from the input bar; other input actions keep the kit
        // defaults.
        inputLayout.disableSendFileAction(true);
        iMessageLayout = mChatLayout.getMessageLayout();
        // Only avatar taps are handled; a long press on a message deliberately does nothing here.
        iMessageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {

            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // The sender id of the tapped message is the key for the profile lookup.
                getUserInfo(messageInfo.getFromUser());

            }
        });
        // Runs the unlock check once when the screen opens; it returns at once unless the intent
        // carries a non-empty "sss" extra.
        shuaxindialog();

    }

    private void getUserInfo(String fromUser) {
        // Sends the cached latitude and longitude strings with the request; when they were never
        // stored, the default empty string is sent.
        HttpUtils.getInstance().getApiServer().getUserInfo(fromUser,
                (String)SharedPreferencesUtils.getParam(this,"latitude",""),
                (String)SharedPreferencesUtils.getParam(this,"longitude","")).enqueue(new Callback<GetUserInfoBean>() {
            @Override
            public void onResponse(Call<GetUserInfoBean> call, Response<GetUserInfoBean> response) {
                // Retrofit yields a null body for non-2xx HTTP responses, so such replies get the
                // same failure toast as a non-200 code in the body.
                GetUserInfoBean bean = response.body();
                if (bean != null) {
                    if (bean.getCode() == 200) {


                        // Only gender 0 and 1 have cases; any other value matches nothing and no
                        // screen opens.
                        switch (bean.getData().getGender()) {
                            case 0://女
                                // For gender 0 the profile is gated by a second request, and its
                                // result decides between opening the detail screen and showing the
                                // VIP prompt.
                                HttpUtils.getInstance().getApiServer().looked(bean.getData().getId()).enqueue(new Callback<LookedBean>() {
                                    @Override
                                    public void onResponse(Call<LookedBean> call, Response<LookedBean> response) {
                                        LookedBean bean1 = response.body();
                                        if (bean1 != null) {
                                            if (bean1.getCode() == 200) {
                                                // A res of 0 allows the profile to open; any other
                                                // value shows the dialog_nothing_wechat prompt
                                                // instead.
                                                if (bean1.getData().getRes() == 0) {

                                                    Intent intent = new Intent(ChatLayoutActivity.this, WemanFriendDetailActivity.class);
                                                    // The id is turned into a String by concatenation,
                                                    // so the detail screen must read "userid" as a
                                                    // string extra.
                                                    intent.putExtra("userid", bean.getData().getId() + "");
                                                    ArmsUtils.startActivity(intent);
                                                } else {

                                                    View view = getLayoutInflater().inflate(R.layout.dialog_nothing_wechat, null);
                                                    MyDalog dalog = new MyDalog(ChatLayoutActivity.this, view, R.style.DialogTheme);
                                                    // Not cancelable, so the dialog closes only through
                                                    // its close or openVip buttons.
                                                    dalog.setCancelable(false);
                                                    dalog.show();
                                                    view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dalog.dismiss();
                                                        }
                                                    });
                                                    view.findViewById(R.id.openVip).setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dalog.dismiss();
                                                            ArmsUtils.startActivity(OpenVipActivity.class);

                                                        }
                                                    });
                                                }
                                            } else {
                                                // A non-200 code shows the server message; a null
                                                // body from looked is ignored with no feedback.
                                                promptDialog.showError(bean1.getMsg());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<LookedBean> call, Throwable t) {

                                        showToast(ResponeThrowable.unifiedError(ChatLayoutActivity.this, t).getMessage());
                                    }
                                });


                                break;
                            case 1://男
                                Intent intent2 = new Intent(ChatLayoutActivity.this, ManFriendDetailActivity.class);
                                intent2.putExtra("userid", bean.getData().getId() + "");
                                ArmsUtils.startActivity(intent2);

                                break;
                        }
                    } else {
                        showToast("获取个人信息失败");
                    }
                } else {
                    showToast("获取个人信息失败");
                }
            }

            @Override
            public void onFailure(Call<GetUserInfoBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(ChatLayoutActivity.this, t).getMessage());

            }
        });
    }

    /**
     * Checks the unlock state only when the "sss" extra is non-empty, then chooses one dialog from
     * the counts returned by oauthChat for this chat's id. A non-200 code shows the server
     * message, a null body shows nothing, and a transport failure shows a toast.
     */
    private void shuaxindialog() {

        if (!TextUtils.isEmpty(getIntent().getStringExtra("sss"))) {
            HttpUtils.getInstance().getApiServer().oauthChat(mChatInfo.getId() + "").enqueue(new Callback<OauthChatBean>() {
                @Override
                public void onResponse(Call<OauthChatBean> call, Response<OauthChatBean> response) {
                    OauthChatBean bean = response.body();
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            // Only result 0 leads to a dialog; any other result leaves the chat
                            // usable with no prompt.
                            if (bean.getData().getResult() == 0) {
                                // The vip count is checked before the free count. For example, vip
                                // 3 shows 3 unlocks remaining, and vip 0 shows the upper-limit
                                // dialog; only a negative vip value reaches the free-count branch.
                                if (bean.getData().getCount().getVip() > 0) {

                                    View view = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_showt, null);
                                    MyDalog dalog = new MyDalog(ChatLayoutActivity.this, view, R.style.DialogTheme);
                                    // Every unlock dialog is non-cancelable, so back presses and
                                    // outside taps cannot close it; each button either finishes
                                    // the activity or leads to an unlock, payment or VIP action.
                                    dalog.setCancelable(false);
                                    dalog.show();
                                    TextView show = view.findViewById(R.id.show);
                                    show.setText("今日解锁次数还剩" + bean.getData().getCount().getVip() + "次");
                                    // Declining finishes the whole chat screen, not just the
                                    // dialog, so the user cannot chat without unlocking.
                                    view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dalog.dismiss();
                                            ChatLayoutActivity.this.finish();
                                        }
                                    });
                                    view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dialog closes before unlockChat is sent, so the
                                            // chat stays visible whether or not the unlock
                                            // succeeds. A non-200 reply only shows the server
                                            // message, and a null body shows nothing.
                                            dalog.dismiss();
                                            HttpUtils.getInstance().getApiServer().unlockChat(mChatInfo.getId() + "").enqueue(new Callback<UnlockChatBean>() {
                                                @Override
                                                public void onResponse(Call<UnlockChatBean> call, Response<UnlockChatBean> response) {
                                                    UnlockChatBean unlockChatBean = response.body();
                                                    if (unlockChatBean != null) {
                                                        if (unlockChatBean.getCode() == 200) {
                                                            dalog.dismiss();
                                                        } else {
                                                            promptDialog.showError(unlockChatBean.getMsg());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<UnlockChatBean> call, Throwable t) {
                                                    showToast(ResponeThrowable.unifiedError(ChatLayoutActivity.this, t).getMessage());
                                                }
                                            });
                                        }
                                    });
                                    // The close button behaves the same as "no": both end the chat
                                    // screen.
                                    view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dalog.dismiss();
                                            ChatLayoutActivity.this.finish();
                                        }
                                    });
                                } else if (bean.getData().getCount().getVip() == 0) {

                                    View view = getLayoutInflater().inflate(R.layout.dialog_wechat_upper_limit, null);
                                    MyDalog dalog = new MyDalog(ChatLayoutActivity.this, view, R.style.DialogTheme);
                                    dalog.setCancelable(false);
                                    dalog.show();
                                    ImageView image = view.findViewById(R.id.image);
                                    // Loads the image URL from the "pic" extra into the dialog
                                    // with 10-pixel rounded corners and no crossfade animation.
                                    Glide.with(ChatLayoutActivity.this).load(getIntent().getStringExtra("pic")).dontAnimate()
                                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(image);
                                    view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dalog.dismiss();
                                            ChatLayoutActivity.this.finish();
                                        }
                                    });
                                    view.findViewById(R.id.payBtn).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dalog.dismiss();
                                            // Opens the payment screen with fixed string extras
                                            // remark "2" and money "12", plus this chat's id as
                                            // remark_id. The chat activity stays open behind it,
                                            // so an id-10 refresh event can rerun this check.
                                            Intent intent = new Intent(ChatLayoutActivity.this, PaymentOrderActivity.class);
                                            intent.putExtra("remark", "2");
                                            intent.putExtra("money", "12");
                                            intent.putExtra("remark_id", mChatInfo.getId()+"");
                                            ArmsUtils.startActivity(intent);
                                        }
                                    });

                                } else {
                                    // Reached only when the vip count is negative. A free count
                                    // above 0 reuses the same yes/no unlock dialog with the free
                                    // count shown; 0 or less shows the pay-or-VIP dialog.
                                    if (bean.getData().getCount().getFree() > 0) {
                                        View view = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_showt, null);
                                        MyDalog dalog = new MyDalog(ChatLayoutActivity.this, view, R.style.DialogTheme);
                                        dalog.setCancelable(false);
                                        dalog.show();
                                        TextView show = view.findViewById(R.id.show);
                                        show.setText("今日解锁次数还剩" + bean.getData().getCount().getFree() + "次");
                                        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dalog.dismiss();
                                                ChatLayoutActivity.this.finish();
                                            }
                                        });
                                        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dalog.dismiss();
                                                HttpUtils.getInstance().getApiServer().unlockChat(mChatInfo.getId() + "").enqueue(new Callback<UnlockChatBean>() {
                                                    @Override
                                                    public void onResponse(Call<UnlockChatBean> call, Response<UnlockChatBean> response) {
                                                        UnlockChatBean unlockChatBean = response.body();
                                                        if (unlockChatBean != null) {
                                                            if (unlockChatBean.getCode() == 200) {
                                                                dalog.dismiss();
                                                            } else {
                                                                promptDialog.showError(unlockChatBean.getMsg());
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<UnlockChatBean> call, Throwable t) {
                                                        showToast(ResponeThrowable.unifiedError(ChatLayoutActivity.this, t).getMessage());
                                                    }
                                                });

                                            }
                                        });
                                        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dalog.dismiss();
                                                ChatLayoutActivity.this.finish();
                                            }
                                        });
                                    } else {
                                        // This dialog offers three exits: close finishes the chat,
                                        // payBtn opens the same payment order as the limit dialog,
                                        // and openvip opens the VIP screen.
                                        View view = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_one, null);
                                        MyDalog dalog = new MyDalog(ChatLayoutActivity.this, view, R.style.DialogTheme);
                                        dalog.setCancelable(false);
                                        dalog.show();
                                        ImageView image = view.findViewById(R.id.imagepic);
                                        Glide.with(ChatLayoutActivity.this).load(getIntent().getStringExtra("pic")).dontAnimate()
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(image);
                                        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dalog.dismiss();
                                                ChatLayoutActivity.this.finish();
                                            }
                                        });

                                        view.findViewById(R.id.payBtn).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dalog.dismiss();
                                                Intent intent = new Intent(ChatLayoutActivity.this, PaymentOrderActivity.class);
                                                intent.putExtra("remark", "2");
                                                intent.putExtra("money", "12");
                                                intent.putExtra("remark_id", mChatInfo.getId()+"");
                                                ArmsUtils.startActivity(intent);
                                            }
                                        });
                                        view.findViewById(R.id.openvip).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dalog.dismiss();
                                                ArmsUtils.startActivity(OpenVipActivity.class);
                                            }
                                        });
                                    }
                                }
                            }

                        } else {
                            // A non-200 reply from oauthChat shows the server message while the
                            // chat stays open.
                            promptDialog.showError(bean.getMsg());
                        }
                    }

                }

                @Override
                public void onFailure(Call<OauthChatBean> call, Throwable t) {

                    showToast(ResponeThrowable.unifiedError(ChatLayoutActivity.this, t).getMessage());

                }
            });
        }
    }

    /**
     * Runs on the main thread because it may inflate and show dialogs; refresh id 10 reruns the
     * unlock check, and every other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBean(EventBusRefreshBean eventBusRefreshBean) {
        switch (eventBusRefreshBean.getRefresh_id()) {
            case 10:
                shuaxindialog();
                logD("=================-----------------==============");

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any error popup still showing so it does not outlive the activity's window.
        promptDialog.dismiss();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the backBtn click through
        // ChatLayoutActivity_ViewBinding, which looks the views up in the window's decor view.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked(View view) {
        // The keyboard is hidden before the debounce check, so even a rejected rapid click still
        // hides it.
        hideKeyboard(view);
        // A second debounce on top of the binder's DebouncingOnClickListener; a rejected repeat
        // click returns before finish.
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        if (view.getId() == R.id.backBtn) {
            finish();
        }
    }
}
