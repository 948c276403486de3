/*
 * Wires FaceAuthenticationActivity's views. The constructor finds photo and submitBtn under a root
 * view, and unbind clears them and the click listener; unbind can run only once.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

/**
 * Binds FaceAuthenticationActivity's photo and sends clicks on submit to onViewClicked.
 */
public class FaceAuthenticationActivity_ViewBinding implements Unbinder {
  private FaceAuthenticationActivity target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View submitBtnView;

  @UiThread
  public FaceAuthenticationActivity_ViewBinding(FaceAuthenticationActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAuthenticationActivity_ViewBinding(final FaceAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    // findRequiredView throws, naming the field, if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // The debouncing listener drops a click that arrives before it re-enables on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceAuthenticationActivity target = this.target;
    // A second unbind fails here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.submitBtn = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
