/*
 * Ties the activity's recycler field to the R.id.recycler view found under a given root, and
 * clears that field again in unbind; the binding holds the activity only between these two steps.
 */
package com.evvanor.popo.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

/**
 * Binds MoneyHistoryActivity's list; its back button closes the screen through the base class.
 */
public class MoneyHistoryActivity_ViewBinding implements Unbinder {
  private MoneyHistoryActivity target;

  @UiThread
  public MoneyHistoryActivity_ViewBinding(MoneyHistoryActivity target) {
    // The window's decor view is the root searched, so the layout holding R.id.recycler must
    // already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyHistoryActivity_ViewBinding(MoneyHistoryActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyHistoryActivity target = this.target;
    // Because target is nulled just below, a second unbind lands here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
