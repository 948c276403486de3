/*
 * Shows the chat conversation list with its title bar hidden. A tap asks the server, through
 * oauthChat, whether and how this chat may open, and then starts one of two chat screens or shows
 * an error. A long press asks for confirmation and then deletes that conversation.
 * conversationLayout is filled in by the view binding before initData runs. initData builds
 * promptDialog before wiring the listeners, because the callbacks use it.
 */
package com.evvanor.popo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.ChatAutoActivity;
import com.evvanor.popo.activity.ChatLayoutActivity;
import com.evvanor.popo.app.Application;
import com.evvanor.popo.base.MyBaseArmFragment;
import com.evvanor.popo.bean.OauthChatBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import me.leefeng.promptlibrary.PromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Button2Fragment extends MyBaseArmFragment {

    /**
     * Set by Button2Fragment_ViewBinding. It is the only view this fragment binds directly.
     */
    @BindView(R.id.conversation_layout)
    ConversationLayout conversationLayout;
    /**
     * This field and the next two are filled in during initData from inside conversationLayout,
     * not by binding.
     */
    TitleBarLayout titleBarLayout;
    ConversationListLayout listLayout;
    PromptDialog promptDialog;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerCommonComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return ArmsUtils.inflate(getActivity(), R.layout.fragment_button2);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before any listener exists, because both the network callbacks and the error
        // cases show messages through it.
        promptDialog = new PromptDialog(getActivity());
        // initDefault runs first. Then the title bar is found inside the conversation layout and
        // hidden, so this tab shows only the list.
        conversationLayout.initDefault();
        titleBarLayout = conversationLayout.findViewById(R.id.conversation_title);
        titleBarLayout.setVisibility(View.GONE);
        listLayout = conversationLayout.getConversationList();
        listLayout.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, ConversationInfo conversationInfo) {
                // The conversation id is sent as a string, and the returned result picks where to
                // go. A null body leaves the tap with no visible effect; a failed call tells why.
                HttpUtils.getInstance().getApiServer().oauthChat(conversationInfo.getId() + "").enqueue(new Callback<OauthChatBean>() {
                    @Override
                    public void onResponse(Call<OauthChatBean> call, Response<OauthChatBean> response) {
                        OauthChatBean body = response.body();
                        if (body != null) {
                            // Any code other than 200 shows the server's own message. Nothing is
                            // opened in that case.
                            if (body.getCode() == 200) {
                                // Results 0, 1 and 2 open ChatLayoutActivity with extra data, 3
                                // opens ChatAutoActivity with only the chat info, and 4 shows an
                                // error. Any other value does nothing.
                                switch (body.getData().getResult()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        ChatInfo chatInfo = new ChatInfo();
                                        chatInfo.setId(conversationInfo.getId() + "");
                                        chatInfo.setChatName(conversationInfo.getTitle());
                                        // The intent starts from the application context and not
                                        // the activity. Android therefore needs
                                        // FLAG_ACTIVITY_NEW_TASK, which is added below.
                                        Intent intent = new Intent(Application.mContext, ChatLayoutActivity.class);
                                        intent.putExtra("chatInfo", chatInfo);
                                        intent.putExtra("sss", "sss");
                                        // Reads the first icon URL, so the conversation must have
                                        // at least one icon entry.
                                        intent.putExtra("pic", conversationInfo.getIconUrlList().get(0) + "");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Application.mContext.startActivity(intent);
                                        break;
                                    case 3:
                                        ChatInfo chatInfo2 = new ChatInfo();
                                        chatInfo2.setId(conversationInfo.getId() + "");
                                        chatInfo2.setChatName(conversationInfo.getTitle());
                                        Intent intent2 = new Intent(Application.mContext, ChatAutoActivity.class);
                                        intent2.putExtra("chatInfo", chatInfo2);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Application.mContext.startActivity(intent2);
                                        break;
                                    case 4:
                                        promptDialog.showError("同性不可聊天");
                                        break;
                                }
                            } else {
                                promptDialog.showError(body.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<OauthChatBean> call, Throwable t) {
                        // unifiedError turns the network failure into a readable message, which is
                        // shown as a toast.
                        showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
                    }
                });

            }
        });
        listLayout.setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int i, ConversationInfo conversationInfo) {
                // A new dialog view is inflated on every long press. setCancelable(false) means
                // only its two buttons can close it.
                View view1 = getLayoutInflater().inflate(R.layout.dialog_del_conversition, null);
                MyDalog myDalog = new MyDalog(getActivity(), view1, R.style.DialogTheme);
                myDalog.setCancelable(false);
                myDalog.show();
                TextView content = view1.findViewById(R.id.content);
                TextView cancelBtn = view1.findViewById(R.id.cancelBtn);
                cancelBtn.setText("取消");
                TextView determineBtn = view1.findViewById(R.id.determineBtn);
                determineBtn.setText("确定");
                content.setText("是否删除此对话?");
                cancelBtn.setOnClickListener(v -> {
                    myDalog.dismiss();
                });
                // The dialog closes first. Then the position and conversation captured from this
                // long press are handed to deleteConversation.
                determineBtn.setOnClickListener(v -> {
                    myDalog.dismiss();
                    conversationLayout.deleteConversation(i,conversationInfo);
                });
            }
        });
    }

    @Override
    public void setData(Object data) {

    }
}
