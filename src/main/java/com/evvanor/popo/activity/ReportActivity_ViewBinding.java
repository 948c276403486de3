/*
 * Butter Knife binding for the report screen. It finds six views in the root view, fails if any is
 * missing, and stores them in the activity's fields. Only the add-image view and the submit button
 * get debounced click listeners, and both call the activity's onViewClicked. unbind clears all six
 * fields and both listeners, and may run only once.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ReportActivity target;

  /**
   * Kept so unbind can detach this listener after the activity's field has been nulled.
   */
  private View addImBbtnView;

  private View subBtnView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Takes the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // The toolbar back view is bound as a field only. This binding attaches no click listener to
    // it.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.suggestText = Utils.findRequiredViewAsType(source, R.id.suggestText, "field 'suggestText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addImBbtn, "field 'addImBbtn' and method 'onViewClicked'");
    target.addImBbtn = Utils.castView(view, R.id.addImBbtn, "field 'addImBbtn'", TextView.class);
    addImBbtnView = view;
    // Clicks go through Butter Knife's debouncing listener, which suppresses rapid repeats before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.subBtn, "field 'subBtn' and method 'onViewClicked'");
    target.subBtn = Utils.castView(view, R.id.subBtn, "field 'subBtn'", Button.class);
    subBtnView = view;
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
    ReportActivity target = this.target;
    // Throws on a second call instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarBack = null;
    target.suggestText = null;
    target.addImBbtn = null;
    target.recycler = null;
    target.subBtn = null;

    // Detaching the listeners removes their references to the activity held through the captured
    // target.
    addImBbtnView.setOnClickListener(null);
    addImBbtnView = null;
    subBtnView.setOnClickListener(null);
    subBtnView = null;
  }
}
