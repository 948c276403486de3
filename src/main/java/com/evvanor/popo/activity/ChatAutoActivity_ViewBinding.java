/*
 * Wires ChatAutoActivity's view fields to views found by id under a root view and sends clicks on
 * backBtn, editChat and sendChat to onViewClicked. The one-argument constructor uses the activity
 * window's decor view as that root. unbind undoes all of this and can run only once.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class ChatAutoActivity_ViewBinding implements Unbinder {
  private ChatAutoActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  private View backBtnView;

  private View editChatView;

  private View sendChatView;

  public ChatAutoActivity_ViewBinding(ChatAutoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatAutoActivity_ViewBinding(final ChatAutoActivity target, View source) {
    this.target = target;

    View view;
    target.chatName = Utils.findRequiredViewAsType(source, R.id.chatName, "field 'chatName'", TextView.class);
    // A missing id makes the lookup throw; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    backBtnView = view;
    // A debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", ChatLayout.class);
    view = Utils.findRequiredView(source, R.id.editChat, "field 'editChat' and method 'onViewClicked'");
    target.editChat = Utils.castView(view, R.id.editChat, "field 'editChat'", TextView.class);
    editChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendChat, "field 'sendChat' and method 'onViewClicked'");
    target.sendChat = Utils.castView(view, R.id.sendChat, "field 'sendChat'", TextView.class);
    sendChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerChat = Utils.findRequiredViewAsType(source, R.id.recyclerChat, "field 'recyclerChat'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatAutoActivity target = this.target;
    // target is nulled right after this check, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatName = null;
    target.backBtn = null;
    target.mChatLayout = null;
    target.editChat = null;
    target.sendChat = null;
    target.recyclerChat = null;

    // Removing the listeners drops the views' references back to the activity through the click
    // callbacks.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    editChatView.setOnClickListener(null);
    editChatView = null;
    sendChatView.setOnClickListener(null);
    sendChatView = null;
  }
}
