/*
 * Connects CheckInActivity's annotated fields to the views in a layout and routes clicks on
 * backBtn and delDynamicBtn to onViewClicked. The constructor looks up every required id under the
 * source view and stores it in the activity, failing if one is missing or of the wrong type.
 * unbind reverses this by clearing the fields and the two click listeners. It can run only once
 * per instance.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class CheckInActivity_ViewBinding implements Unbinder {
  private CheckInActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View backBtnView;
  private View delDynamicBtnView;

  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target) {
    // Uses the window's decor view as the root, so lookups see the whole content the activity has
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
    this.target = target;

    View view;
    // The description string is the text of the error thrown when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    backBtnView = view;
    // DebouncingOnClickListener lets a burst of clicks reach doClick once, which adds to the check
    // onViewClicked makes itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sexImage = Utils.findRequiredViewAsType(source, R.id.sexImage, "field 'sexImage'", ImageView.class);
    target.really = Utils.findRequiredViewAsType(source, R.id.really, "field 'really'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delDynamicBtn, "field 'delDynamicBtn' and method 'onViewClicked'");
    target.delDynamicBtn = Utils.castView(view, R.id.delDynamicBtn, "field 'delDynamicBtn'", ImageView.class);
    delDynamicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", TextView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    target.l2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l2'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
    target.l3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l3'", TextView.class);
    target.label3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'label3'", TextView.class);
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.header = null;
    target.name = null;
    target.sexImage = null;
    target.really = null;
    target.delDynamicBtn = null;
    target.label = null;
    target.date = null;
    target.city = null;
    target.ll = null;
    target.label1 = null;
    target.l2 = null;
    target.label2 = null;
    target.l3 = null;
    target.label3 = null;
    target.recycler1 = null;
    target.result = null;
    target.recycler2 = null;
    target.vip = null;
    target.content = null;

    // Removing the listeners stops the views from calling onViewClicked on the unbound activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    delDynamicBtnView.setOnClickListener(null);
    delDynamicBtnView = null;
  }
}
