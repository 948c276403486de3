/*
 * Looks up MainActivity's ten views by id under a root view, assigns them to its fields, and
 * clears those fields again in unbind. No listeners are attached, so unbind only nulls the fields
 * and drops the target.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the activity window's decor view as the default search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws, naming the field
        // in the message, so the layout must contain all ten views.
        target.frameLayoutMain = Utils.findRequiredViewAsType(source, R.id.frameLayout_main, "field 'frameLayoutMain'", FrameLayout.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
        target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
        target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
        target.homeBtn = Utils.findRequiredViewAsType(source, R.id.homeBtn, "field 'homeBtn'", ImageView.class);
        target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
        target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio4, "field 'radio4'", RadioButton.class);
        target.pushnum = Utils.findRequiredViewAsType(source, R.id.pushnum, "field 'pushnum'", TextView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        // conversationLayout is cast to ConversationLayout from the Tencent TIM UI kit, so the
        // layout must declare that class for the cast to pass.
        target.conversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'conversationLayout'", ConversationLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayoutMain = null;
        target.mRadioGroup = null;
        target.radio1 = null;
        target.radio3 = null;
        target.homeBtn = null;
        target.radio2 = null;
        target.radio4 = null;
        target.pushnum = null;
        target.constraintLayout = null;
        target.conversationLayout = null;
    }
}
