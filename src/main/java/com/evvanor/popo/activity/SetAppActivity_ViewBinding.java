/*
 * Binds SetAppActivity's seven views, found under a root view, into its fields. Five of them are
 * wired to its onViewClicked through debouncing click listeners. The two toolbar views get no
 * listener, so only the five clickable views are also kept here, letting unbind detach their
 * listeners after it nulls the activity's fields. unbind throws if called a second time.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class SetAppActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a null here means the bindings were already released.
   */
  private SetAppActivity target;

  private View view7f090375;

  private View view7f09028a;

  private View view7f090379;

  private View view7f090073;

  private View view7f09009e;

  public SetAppActivity_ViewBinding(SetAppActivity target) {
    // Same as the two-argument constructor with the window's decor view as the root, the same view
    // ButterKnife.bind(this) searches in SetAppActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public SetAppActivity_ViewBinding(final SetAppActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException when an id is missing. The typed forms throw
    // when the view has another class. So a mismatched layout fails during binding.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    // Each clickable view is found once, cast into its field, stored here and given a listener
    // that forwards the view to onViewClicked, where its id picks the action. The debouncing base
    // ignores a click until the previous click's re-enable step has run on the main thread.
    view = Utils.findRequiredView(source, R.id.updatePwdBtn, "field 'updatePwdBtn' and method 'onViewClicked'");
    target.updatePwdBtn = Utils.castView(view, R.id.updatePwdBtn, "field 'updatePwdBtn'", TextView.class);
    view7f090375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privateBtn, "field 'privateBtn' and method 'onViewClicked'");
    target.privateBtn = Utils.castView(view, R.id.privateBtn, "field 'privateBtn'", TextView.class);
    view7f09028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.versionBtn, "field 'versionBtn' and method 'onViewClicked'");
    target.versionBtn = Utils.castView(view, R.id.versionBtn, "field 'versionBtn'", TextView.class);
    view7f090379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLoginBtn, "field 'backLoginBtn' and method 'onViewClicked'");
    target.backLoginBtn = Utils.castView(view, R.id.backLoginBtn, "field 'backLoginBtn'", Button.class);
    view7f090073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellation, "field 'cancellation' and method 'onViewClicked'");
    target.cancellation = Utils.castView(view, R.id.cancellation, "field 'cancellation'", TextView.class);
    view7f09009e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetAppActivity target = this.target;
    // Fails fast on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarBack = null;
    target.updatePwdBtn = null;
    target.privateBtn = null;
    target.versionBtn = null;
    target.backLoginBtn = null;
    target.cancellation = null;

    // Listeners are removed through the views stored here, since the activity's fields are already
    // null. Each listener captures the activity, so removing it drops that reference.
    view7f090375.setOnClickListener(null);
    view7f090375 = null;
    view7f09028a.setOnClickListener(null);
    view7f09028a = null;
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f09009e.setOnClickListener(null);
    view7f09009e = null;
  }
}
