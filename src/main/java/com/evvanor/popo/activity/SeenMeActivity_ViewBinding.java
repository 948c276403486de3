/*
 * Connects SeenMeActivity's fields to its views: the constructors look up backBtn and recycler by
 * id, cast them, and route backBtn clicks through a debouncing listener to onViewClicked, while
 * unbind nulls the fields and removes that listener.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class SeenMeActivity_ViewBinding implements Unbinder {
  private SeenMeActivity target;

  private View backBtnView;

  @UiThread
  public SeenMeActivity_ViewBinding(SeenMeActivity target) {
    // The one-argument form searches the activity's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeenMeActivity_ViewBinding(final SeenMeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeenMeActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.recycler = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
