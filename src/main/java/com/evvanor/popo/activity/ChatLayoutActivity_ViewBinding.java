/*
 * Binds ChatLayoutActivity's chat layout, back button and name view to its fields by id and
 * forwards back-button clicks to onViewClicked. unbind nulls those fields and removes the
 * listener, and it may run only once.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class ChatLayoutActivity_ViewBinding implements Unbinder {
  private ChatLayoutActivity target;

  private View backBtnView;

  public ChatLayoutActivity_ViewBinding(ChatLayoutActivity target) {
    // Searches the activity window's decor view, so any view in the content hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ChatLayoutActivity_ViewBinding(final ChatLayoutActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong type, naming the field in
    // the error.
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", ChatLayout.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    // Kept so that unbind can remove the click listener from this exact view.
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.chatName = Utils.findRequiredViewAsType(source, R.id.chatName, "field 'chatName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatLayoutActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatLayout = null;
    target.backBtn = null;
    target.chatName = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
