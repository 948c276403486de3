/*
 * Finds the determine button and the flow layout under a root, casting each to its field type, and
 * wires the button's taps through a debouncing listener; unbind undoes this once and throws on a
 * second call.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.evvanor.popo.view.FlowLayout;

/**
 * Binds PersonalityTagActivity's tag area and sends clicks on determine to onViewClicked; its back
 * button closes the screen through the base class.
 */
public class PersonalityTagActivity_ViewBinding implements Unbinder {
  private PersonalityTagActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field is nulled.
   */
  private View determineBtnView;

  @UiThread
  public PersonalityTagActivity_ViewBinding(PersonalityTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalityTagActivity_ViewBinding(final PersonalityTagActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.determineBtn, "field 'determineBtn' and method 'onViewClicked'");
    target.determineBtn = Utils.castView(view, R.id.determineBtn, "field 'determineBtn'", RelativeLayout.class);
    determineBtnView = view;
    // The listener captures the activity; the same tap is checked again by AntiShakeAUtils inside
    // onViewClicked, so two throttles apply.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view at R.id.id_flowlayout that is not the app's FlowLayout makes this cast throw.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalityTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.determineBtn = null;
    target.mFlowLayout = null;

    determineBtnView.setOnClickListener(null);
    determineBtnView = null;
  }
}
