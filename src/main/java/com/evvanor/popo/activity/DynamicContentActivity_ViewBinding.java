/*
 * Wires DynamicContentActivity's two buttons and its EditText to the matching views and routes
 * button clicks to onViewClicked. The constructor finds and casts each view and assigns it to the
 * activity's field. It keeps the clickable views so unbind can remove their listeners and null out
 * the fields.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class DynamicContentActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null once unbind has run, which marks the binding as cleared.
   */
  private DynamicContentActivity target;

  private View view2131296370;

  private View view2131296515;

  @UiThread
  public DynamicContentActivity_ViewBinding(DynamicContentActivity target) {
    // Searches from the decor view, covering the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicContentActivity_ViewBinding(final DynamicContentActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with the description naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    view2131296370 = view;
    // Each click goes through a debounced listener that calls onViewClicked with the clicked view.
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
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicContentActivity target = this.target;
    // A repeated unbind throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.determineBtn = null;
    target.contentText = null;

    // Removing the listeners drops the views' references back to the activity.
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
  }
}
