/*
 * Binds BalanceFragment's views. The constructor looks up each id in source, stores the cast view
 * in the matching fragment field and routes clicks on formAli and withdrawalBtn to onViewClicked.
 * unbind later clears the fields and the listeners, and a second unbind call throws.
 */
package com.evvanor.popo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class BalanceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses that null as its already-unbound
   * check.
   */
  private BalanceFragment target;

  /**
   * Kept so unbind can remove the click listeners after the fragment fields are cleared.
   */
  private View formAliView;
  private View withdrawalBtnView;

  public BalanceFragment_ViewBinding(final BalanceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from source or its view has another type; the string
    // names the field in that error.
    target.popo1 = Utils.findRequiredViewAsType(source, R.id.popo1, "field 'popo1'", TextView.class);
    target.popo2 = Utils.findRequiredViewAsType(source, R.id.popo2, "field 'popo2'", TextView.class);
    target.alipayAccount = Utils.findRequiredViewAsType(source, R.id.alipayAccount, "field 'alipayAccount'", TextView.class);
    target.alipayName = Utils.findRequiredViewAsType(source, R.id.alipayName, "field 'alipayName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.formAli, "field 'formAli' and method 'onViewClicked'");
    target.formAli = Utils.castView(view, R.id.formAli, "field 'formAli'", LinearLayout.class);
    formAliView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another before
    // forwarding it to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.historyRecycler, "field 'historyRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.withdrawalBtn, "field 'withdrawalBtn' and method 'onViewClicked'");
    target.withdrawalBtn = Utils.castView(view, R.id.withdrawalBtn, "field 'withdrawalBtn'", Button.class);
    withdrawalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BalanceFragment target = this.target;
    // target is cleared before the fields, so every later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popo1 = null;
    target.popo2 = null;
    target.alipayAccount = null;
    target.alipayName = null;
    target.formAli = null;
    target.historyRecycler = null;
    target.withdrawalBtn = null;

    // Removing the listeners drops the references the views hold back to the fragment.
    formAliView.setOnClickListener(null);
    formAliView = null;
    withdrawalBtnView.setOnClickListener(null);
    withdrawalBtnView = null;
  }
}
