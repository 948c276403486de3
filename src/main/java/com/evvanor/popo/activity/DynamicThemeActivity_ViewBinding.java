/*
 * Binds DynamicThemeActivity's back button and RecyclerView to their views and sends back clicks
 * to onViewClicked. The constructor finds each view and assigns it to the activity. unbind later
 * clears those fields and the button's listener.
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

public class DynamicThemeActivity_ViewBinding implements Unbinder {
  private DynamicThemeActivity target;

  private View view2131296370;

  @UiThread
  public DynamicThemeActivity_ViewBinding(DynamicThemeActivity target) {
    // The decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicThemeActivity_ViewBinding(final DynamicThemeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description identifies the field and method.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Finds the view and checks it is a RecyclerView in one call.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicThemeActivity target = this.target;
    // Guards against clearing the bindings a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.recycler = null;

    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}
