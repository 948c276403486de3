/*
 * Shows a one-to-one chat whose built-in title bar and input are hidden and whose message text can
 * only be picked from a server-supplied list of canned replies. initData reads the ChatInfo from
 * the intent, sets up the chat layout and fetches the reply list in the background. Tapping a
 * reply copies it into editChat, tapping editChat slides the list open or shut by animating its
 * height, and sendChat sends the text through the IM message manager. The body field holds the
 * fetched response and is shared by the fetch callback and the list's item click listener.
 */
package com.evvanor.popo.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.SelectChatAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.GetAutoReplayListForGirlBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.ResponeThrowable;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatAutoActivity extends MyBaseArmActivity {
    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.chatName)
    TextView chatName;
    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;
    private ChatInfo mChatInfo;
    @BindView(R.id.editChat)
    TextView editChat;
    @BindView(R.id.sendChat)
    TextView sendChat;
    @BindView(R.id.recyclerChat)
    RecyclerView recyclerChat;
    SelectChatAdapter selectChatAdapter;
    private float mDensity;
    /**
     * Target pixel height for the opening animation: one 50dp row at first, raised to four rows
     * once the reply list has loaded.
     */
    private int mHiddenViewMeasuredHeight;
    private TitleBarLayout mTitleBar;
    private InputLayout mInput;
    Bundle bundle;
    PromptDialog promptDialog;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_chat_auto;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this)
        ;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDensity = getResources().getDisplayMetrics().density;
        // 50dp converted to pixels, rounded
        mHiddenViewMeasuredHeight =
                (int) ((mDensity * 50) + 0.5);
        promptDialog = new PromptDialog(this);
        mChatLayout.initDefault();
        bundle = getIntent().getExtras();
        // The launching intent must carry a serializable ChatInfo under "chatInfo"; the next line
        // dereferences it at once.
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        chatName.setText(mChatInfo.getChatName());
        mChatLayout.setChatInfo(mChatInfo);
        mTitleBar = mChatLayout.getTitleBar();
        // Hidden so that the custom back button and name label stand in for the title bar.
        mTitleBar.setVisibility(View.GONE);
        mInput = mChatLayout.getInputLayout();
        // Hidden so that only the editChat and sendChat row can produce outgoing text.
        mInput.setVisibility(View.GONE);
        selectChatAdapter = new SelectChatAdapter();
        recyclerChat.setLayoutManager(new LinearLayoutManager(ChatAutoActivity.this));
        recyclerChat.setAdapter(selectChatAdapter);
        selectChatAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions line up with body.getData() because listchat is filled from it in the same
            // order.
            editChat.setText(body.getData().get(position).getContent());
        });
        // Captured by the callback below and filled once, after a response with code 200 arrives.
        List<String> listchat = new ArrayList<>();
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // they can touch views directly.
        HttpUtils.getInstance().getApiServer().getAutoReplayListForGirl("").enqueue(new Callback<GetAutoReplayListForGirlBean>() {
            @Override
            public void onResponse(Call<GetAutoReplayListForGirlBean> call, Response<GetAutoReplayListForGirlBean> response) {
                body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        // With density 2.0, 2 × 4 × 50 + 0.5 = 400.5, giving 400 px; this only
                        // affects later opens, not a list that is already open.
                        mDensity = getResources().getDisplayMetrics().density;
                        // room for four 50dp rows
                        mHiddenViewMeasuredHeight =
                                (int) ((mDensity * 4 * 50) + 0.5);
                        // Each reply's content string is added in server order.
                        for (int i = 0; i < body.getData().size(); i++) {
                            listchat.add(body.getData().get(i).getContent());
                        }
                        selectChatAdapter.setNewData(listchat);
                    } else {
                        // A body with any code other than 200 shows the server's message instead
                        // of filling the list.
                        promptDialog.showError(body.getMsg());
                    }
                } else promptDialog.showError("请求失败");
            }

            @Override
            public void onFailure(Call<GetAutoReplayListForGirlBean> call, Throwable t) {
                // Network and conversion failures are turned into one user-facing message by
                // ResponeThrowable.unifiedError.
                showToast(ResponeThrowable.unifiedError(ChatAutoActivity.this, t).getMessage());
            }
        });
    }

    /**
     * Stays null until the reply-list request returns a body.
     */
    GetAutoReplayListForGirlBean body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.backBtn, R.id.editChat, R.id.sendChat})
    public void onViewClicked(View view) {
        // The keyboard is hidden for every one of the three buttons before dispatch.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.editChat:
                // Visibility is the toggle state: GONE opens from 0 to mHiddenViewMeasuredHeight,
                // anything else closes from the current height.
                if (recyclerChat.getVisibility() == View.GONE) {
                    animateOpen(recyclerChat);
                } else {
                    animateClose(recyclerChat);
                }
                break;
            case R.id.sendChat:
                // Blank or whitespace-only text sends nothing; the trimmed text is what gets sent.
                if (TextUtils.isEmpty(editChat.getText().toString().trim())) {
                    return;
                }
                V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(editChat.getText().toString().trim());
                // The message goes to the user whose id is in mChatInfo; the group id is null, so
                // it is a one-to-one message.
                V2TIMManager.getMessageManager().sendMessage(message, mChatInfo.getId(), null, 1, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        logD("========================>>>>>>>消息发送失败");
                        promptDialog.showError("消息发送失败");
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // The field is cleared only on success, so after a failure the user can
                        // resend the same reply.
                        editChat.setText("");
                        mChatLayout.setChatInfo(mChatInfo);
                        logD("========================>>>>>>>消息发送成功");
                    }

                    @Override
                    public void onProgress(int progress) {
                        logD("========================>>>>>>>消息发送进度");
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        promptDialog.dismiss();
    }


    /**
     * Made visible first so the height changes are drawn; it expects the height left at 0 by the
     * last close.
     */
    private void animateOpen(View view) {
        // height is 0, this expands the view
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0,
                mHiddenViewMeasuredHeight);
        animator.start();
    }

    /**
     * Starting from the current height lets a list that is still opening close without a jump.
     */
    private void animateClose(final View view) {
        ValueAnimator animator = createDropAnimator(view,
                view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // height is now 0, we must set back to gone
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Each animation frame writes the animated value into the view's layout height and reapplies
     * the params so the view is laid out again.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
