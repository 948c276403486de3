/*
 * Connects FeedbackActivity to its layout. The constructor finds each view by id under the source
 * view, casts it to the field's type, and stores it in the activity. The add-picture and submit
 * views both send clicks to onViewClicked through DebouncingOnClickListener. unbind undoes this,
 * clearing the fields and both listeners.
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

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept so unbind can remove the click listener; the submit view is held the same way.
   */
  private View addImBbtnView;

  private View subBtnView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The Required lookups throw if the id is missing or the view is the wrong type; the string
    // names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.suggestText = Utils.findRequiredViewAsType(source, R.id.suggestText, "field 'suggestText'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addImBbtn, "field 'addImBbtn' and method 'onViewClicked'");
    target.addImBbtn = Utils.castView(view, R.id.addImBbtn, "field 'addImBbtn'", TextView.class);
    addImBbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    FeedbackActivity target = this.target;
    // A second call finds target already null and throws, so unbinding can happen only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarBack = null;
    target.suggestText = null;
    target.recycler = null;
    target.addImBbtn = null;
    target.subBtn = null;

    addImBbtnView.setOnClickListener(null);
    addImBbtnView = null;
    subBtnView.setOnClickListener(null);
    subBtnView = null;
  }
}
