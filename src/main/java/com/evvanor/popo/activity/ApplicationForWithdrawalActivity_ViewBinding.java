/*
 * Connects ApplicationForWithdrawalActivity to its layout. The constructor looks up six views by
 * id in a source view, which defaults to the window's decor view. It stores them in the activity's
 * fields and gives the four tappable ones debounced listeners that forward to onViewClicked.
 * unbind reverses this exactly once, clearing the fields and removing the listeners.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class ApplicationForWithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ApplicationForWithdrawalActivity target;

  /**
   * These four view references exist only so unbind can detach their listeners.
   */
  private View backBtnView;

  private View historyBtnView;

  private View allBtnView;

  private View withdrawalBtnView;

  public ApplicationForWithdrawalActivity_ViewBinding(ApplicationForWithdrawalActivity target) {
    // Using the decor view as source means the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ApplicationForWithdrawalActivity_ViewBinding(final ApplicationForWithdrawalActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent from the layout, naming the field and method
    // from this description.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    backBtnView = view;
    // ButterKnife's debouncing listener ignores a repeat tap until it re-enables itself, before
    // the activity's own anti-shake check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyBtn, "field 'historyBtn' and method 'onViewClicked'");
    target.historyBtn = Utils.castView(view, R.id.historyBtn, "field 'historyBtn'", TextView.class);
    historyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // editEd and explain have no click handler, so they are fetched with a type check and no view
    // reference is kept.
    target.editEd = Utils.findRequiredViewAsType(source, R.id.editEd, "field 'editEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.allBtn, "field 'allBtn' and method 'onViewClicked'");
    target.allBtn = Utils.castView(view, R.id.allBtn, "field 'allBtn'", Button.class);
    allBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawalBtn, "field 'withdrawalBtn' and method 'onViewClicked'");
    target.withdrawalBtn = Utils.castView(view, R.id.withdrawalBtn, "field 'withdrawalBtn'", Button.class);
    withdrawalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplicationForWithdrawalActivity target = this.target;
    // A second call fails here instead of touching already-cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.historyBtn = null;
    target.editEd = null;
    target.allBtn = null;
    target.withdrawalBtn = null;
    target.explain = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    historyBtnView.setOnClickListener(null);
    historyBtnView = null;
    allBtnView.setOnClickListener(null);
    allBtnView = null;
    withdrawalBtnView.setOnClickListener(null);
    withdrawalBtnView = null;
  }
}
