/*
 * Connects LoginActivity's annotated fields and click handler to the views in its layout, and
 * undoes that connection in unbind. The constructor looks up each view by id under a root view,
 * assigns it to the activity's field, and gives the five clickable views a listener that forwards
 * to onViewClicked. Those five views are also kept in this object's own fields, so unbind can
 * detach their listeners. unbind can run only once.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.evvanor.popo.view.CountDownButton;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * These five fields keep the clickable views, so unbind can still reach them to clear their
   * listeners after the activity's fields are nulled.
   */
  private View view7f0902e2;

  private View view7f0901f7;

  private View view7f09005b;

  private View view7f090257;

  private View view7f090258;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has the wrong type, and the quoted
    // field text goes into the error message.
    target.telephoneED = Utils.findRequiredViewAsType(source, R.id.telephoneED, "field 'telephoneED'", EditText.class);
    target.checknumED = Utils.findRequiredViewAsType(source, R.id.checknumED, "field 'checknumED'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.sendBtn, "field 'sendBtn'", CountDownButton.class);
    view7f0902e2 = view;
    // DebouncingOnClickListener drops a rapid repeat click before it reaches onViewClicked, in
    // addition to the activity's own anti-shake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    view7f0901f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeBtn, "field 'agreeBtn' and method 'onViewClicked'");
    target.agreeBtn = Utils.castView(view, R.id.agreeBtn, "field 'agreeBtn'", CheckBox.class);
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mRecyclerView only gets its field set; it has no click listener.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.onc1, "field 'onc1' and method 'onViewClicked'");
    target.onc1 = Utils.castView(view, R.id.onc1, "field 'onc1'", TextView.class);
    view7f090257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.onc2, "field 'onc2' and method 'onViewClicked'");
    target.onc2 = Utils.castView(view, R.id.onc2, "field 'onc2'", TextView.class);
    view7f090258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Fields are nulled first, then the listeners are removed, because a listener left in place
    // would keep its view pointing back at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telephoneED = null;
    target.checknumED = null;
    target.sendBtn = null;
    target.loginBtn = null;
    target.agreeBtn = null;
    target.mRecyclerView = null;
    target.onc1 = null;
    target.onc2 = null;

    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;
    view7f0901f7.setOnClickListener(null);
    view7f0901f7 = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
    view7f090257.setOnClickListener(null);
    view7f090257 = null;
    view7f090258.setOnClickListener(null);
    view7f090258 = null;
  }
}
