/*
 * Binds PopoFragment's fields to views in the inflated layout and routes clicks on formAli and
 * withdrawalBtn into onViewClicked. The constructor looks up each required view and fails if an id
 * is missing or the view has another type. It keeps the two clickable views so unbind can clear
 * their listeners. unbind nulls every bound field and works only once; a second call throws.
 */
package com.evvanor.popo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class PopoFragment_ViewBinding implements Unbinder {
  private PopoFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View formAliClickTarget;

  private View withdrawalBtnClickTarget;

  @UiThread
  public PopoFragment_ViewBinding(PopoFragment target, View source) {
    this.target = target;

    View view;
    target.popo1 = Utils.findRequiredViewAsType(source, R.id.popo1, "field 'popo1'", TextView.class);
    target.popo2 = Utils.findRequiredViewAsType(source, R.id.popo2, "field 'popo2'", TextView.class);
    target.alipayAccount = Utils.findRequiredViewAsType(source, R.id.alipayAccount, "field 'alipayAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.formAli, "field 'formAli' and method 'onViewClicked'");
    target.formAli = Utils.castView(view, R.id.formAli, "field 'formAli'", LinearLayout.class);

    formAliClickTarget = view;
    // The debouncing listener drops rapid repeated clicks before they reach onViewClicked, which
    // also does its own check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.historyRecycler, "field 'historyRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.withdrawalBtn, "field 'withdrawalBtn' and method 'onViewClicked'");
    target.withdrawalBtn = Utils.castView(view, R.id.withdrawalBtn, "field 'withdrawalBtn'", Button.class);

    withdrawalBtnClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alipayName = Utils.findRequiredViewAsType(source, R.id.alipayName, "field 'alipayName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopoFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails here instead of
    // touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popo1 = null;
    target.popo2 = null;
    target.alipayAccount = null;
    target.formAli = null;
    target.historyRecycler = null;
    target.withdrawalBtn = null;
    target.alipayName = null;

    // Listeners are removed so the views no longer refer back to the fragment after unbinding.
    formAliClickTarget.setOnClickListener(null);
    formAliClickTarget = null;
    withdrawalBtnClickTarget.setOnClickListener(null);
    withdrawalBtnClickTarget = null;
  }
}
