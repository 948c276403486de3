/*
 * Connects DynamicConditionActivity's fields to views in its layout and sends clicks on the back
 * and confirm buttons to onViewClicked. The constructor looks up each view and stores it in the
 * activity. It keeps the two clickable views so unbind can detach their listeners and clear every
 * reference.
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

public class DynamicConditionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind and used there to detect a second call.
   */
  private DynamicConditionActivity target;

  private View view2131296370;

  private View view2131296515;

  @UiThread
  public DynamicConditionActivity_ViewBinding(DynamicConditionActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicConditionActivity_ViewBinding(final DynamicConditionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    view2131296370 = view;
    // A debounced ButterKnife listener that forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.determineBtn, "field 'determineBtn' and method 'onViewClicked'");
    target.determineBtn = Utils.castView(view, R.id.determineBtn, "field 'determineBtn'", RelativeLayout.class);
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicConditionActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.determineBtn = null;
    target.mFlowLayout = null;

    // Detaching the listeners means the views no longer hold the activity through them.
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
  }
}
