/*
 * Binds the single conversation layout into Button2Fragment and clears it on unbind.
 */
package com.evvanor.popo.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class Button2Fragment_ViewBinding implements Unbinder {
  private Button2Fragment target;

  public Button2Fragment_ViewBinding(Button2Fragment target, View source) {
    this.target = target;

    target.conversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'conversationLayout'", ConversationLayout.class);
  }

  @Override
  public void unbind() {
    Button2Fragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationLayout = null;
  }
}
