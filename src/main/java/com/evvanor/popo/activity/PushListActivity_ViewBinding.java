/*
 * Butter Knife binding for the push list screen. It finds the back button and the recycler in the
 * root view and routes back-button clicks through a debounced listener to onViewClicked. unbind
 * clears both fields and the listener, and throws if it is called a second time.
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

public class PushListActivity_ViewBinding implements Unbinder {
  private PushListActivity target;

  private View backBtnView;

  @UiThread
  public PushListActivity_ViewBinding(PushListActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushListActivity_ViewBinding(final PushListActivity target, View source) {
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
    // The recycler is only looked up and cast; it has no click handling.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushListActivity target = this.target;
    // The target is nulled first, so a repeated unbind fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.recycler = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
