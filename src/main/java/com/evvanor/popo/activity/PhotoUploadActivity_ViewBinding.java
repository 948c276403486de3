/*
 * Butter Knife binding for the photo upload screen. The constructor finds four views inside a root
 * view, fails if any is missing, and stores them in the activity's fields. Three of those views
 * get debounced click listeners that all call the activity's single onViewClicked handler; the
 * recycler gets no listener. unbind reverses this: it clears the fields and detaches the
 * listeners, and it may run only once per binding.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class PhotoUploadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings were already cleared.
   */
  private PhotoUploadActivity target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * activity's own fields have been set to null.
   */
  private View backBtnView;

  private View determineBtnView;

  private View uploadBtnView;

  @UiThread
  public PhotoUploadActivity_ViewBinding(PhotoUploadActivity target) {
    // The window's decor view is used as the root, so this constructor only finds the views once
    // the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoUploadActivity_ViewBinding(final PhotoUploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    backBtnView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.determineBtn, "field 'determineBtn' and method 'onViewClicked'");
    target.determineBtn = Utils.castView(view, R.id.determineBtn, "field 'determineBtn'", TextView.class);
    determineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler has no click binding, so a single typed lookup is enough and no view reference
    // is kept.
    target.imagerecycler = Utils.findRequiredViewAsType(source, R.id.imagerecycler, "field 'imagerecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.uploadBtn, "field 'uploadBtn' and method 'onViewClicked'");
    target.uploadBtn = Utils.castView(view, R.id.uploadBtn, "field 'uploadBtn'", Button.class);
    uploadBtnView = view;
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
    PhotoUploadActivity target = this.target;
    // A second unbind call ends here with an exception and touches nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.determineBtn = null;
    target.imagerecycler = null;
    target.uploadBtn = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    determineBtnView.setOnClickListener(null);
    determineBtnView = null;
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
  }
}
