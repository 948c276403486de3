/*
 * Binds Button4ManFragment's widget fields to views in an already inflated layout and routes their
 * clicks to one handler. The constructor looks up each required id under the source view, checks
 * its widget type and stores it on the target. For the eleven clickable views it also keeps the
 * view in a private field and installs a listener that forwards to target.onViewClicked. unbind
 * undoes all of it by clearing the target's fields and removing those listeners, and it can run
 * only once per binding.
 */
package com.evvanor.popo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

/**
 * Each instance belongs to one fragment and one inflated view tree; a fresh binding is needed
 * after the layout is inflated again.
 */
public class Button4ManFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks a binding that has already
   * been released.
   */
  private Button4ManFragment target;

  /**
   * This and the other ClickView fields keep each clickable view only so unbind can remove its
   * listener; unbind calls into them directly and assumes the constructor set all of them.
   */
  private View modifyBtnClickView;

  private View openVipBtnClickView;

  private View popo1ClickView;

  private View popo2ClickView;

  private View form2BtnClickView;

  private View form3BtnClickView;

  private View form4BtnClickView;

  private View form5BtnClickView;

  private View form6BtnClickView;

  private View form7BtnClickView;

  private View invateBtnClickView;

  /**
   * Every id looked up here must exist in the layout under source, because a required lookup
   * throws when the id is absent; the description string names the field in that error.
   */
  public Button4ManFragment_ViewBinding(final Button4ManFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps because the untyped view is also needed to attach
    // the click listener below.
    view = Utils.findRequiredView(source, R.id.modifyBtn, "field 'modifyBtn' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so changing the widget type in the
    // layout also means changing the target field's type.
    target.modifyBtn = Utils.castView(view, R.id.modifyBtn, "field 'modifyBtn'", ImageView.class);
    modifyBtnClickView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same onViewClicked with the clicked view, so the fragment
        // must tell them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    // Views that are not clickable need only the combined lookup-and-cast, and no reference is
    // kept here for unbind.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sexImage = Utils.findRequiredViewAsType(source, R.id.sexImage, "field 'sexImage'", ImageView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.vipDate = Utils.findRequiredViewAsType(source, R.id.vipDate, "field 'vipDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.openVipBtn, "field 'openVipBtn' and method 'onViewClicked'");
    target.openVipBtn = Utils.castView(view, R.id.openVipBtn, "field 'openVipBtn'", TextView.class);
    openVipBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.a = Utils.findRequiredViewAsType(source, R.id.a, "field 'a'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popo1, "field 'popo1' and method 'onViewClicked'");
    target.popo1 = Utils.castView(view, R.id.popo1, "field 'popo1'", LinearLayout.class);
    popo1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.b = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popo2, "field 'popo2' and method 'onViewClicked'");
    target.popo2 = Utils.castView(view, R.id.popo2, "field 'popo2'", LinearLayout.class);
    popo2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // form2Btn through form7Btn follow the same pattern; each is a LinearLayout used as a tappable
    // row.
    view = Utils.findRequiredView(source, R.id.form2Btn, "field 'form2Btn' and method 'onViewClicked'");
    target.form2Btn = Utils.castView(view, R.id.form2Btn, "field 'form2Btn'", LinearLayout.class);
    form2BtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form3Btn, "field 'form3Btn' and method 'onViewClicked'");
    target.form3Btn = Utils.castView(view, R.id.form3Btn, "field 'form3Btn'", LinearLayout.class);
    form3BtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form4Btn, "field 'form4Btn' and method 'onViewClicked'");
    target.form4Btn = Utils.castView(view, R.id.form4Btn, "field 'form4Btn'", LinearLayout.class);
    form4BtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form5Btn, "field 'form5Btn' and method 'onViewClicked'");
    target.form5Btn = Utils.castView(view, R.id.form5Btn, "field 'form5Btn'", LinearLayout.class);
    form5BtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form6Btn, "field 'form6Btn' and method 'onViewClicked'");
    target.form6Btn = Utils.castView(view, R.id.form6Btn, "field 'form6Btn'", LinearLayout.class);
    form6BtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form7Btn, "field 'form7Btn' and method 'onViewClicked'");
    target.form7Btn = Utils.castView(view, R.id.form7Btn, "field 'form7Btn'", LinearLayout.class);
    form7BtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.popo11 = Utils.findRequiredViewAsType(source, R.id.popo11, "field 'popo11'", TextView.class);
    target.popo22 = Utils.findRequiredViewAsType(source, R.id.popo22, "field 'popo22'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invateBtn, "field 'invateBtn' and method 'onViewClicked'");
    target.invateBtn = Utils.castView(view, R.id.invateBtn, "field 'invateBtn'", ImageView.class);
    invateBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lookme = Utils.findRequiredViewAsType(source, R.id.lookme, "field 'lookme'", TextView.class);
    target.reddian = Utils.findRequiredViewAsType(source, R.id.reddian, "field 'reddian'", TextView.class);
  }

  /**
   * Clears every field this binding set on the fragment and detaches the click listeners, so
   * neither the fragment nor the views keep each other reachable.
   */
  @Override
  public void unbind() {
    Button4ManFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing, which exposes a double
    // release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so the binding no longer references the fragment even if a
    // later step fails.
    this.target = null;

    // Nulling the fragment's fields lets the views be collected once the layout is gone; any
    // fragment code that runs after unbind sees these fields as null.
    target.modifyBtn = null;
    target.header = null;
    target.name = null;
    target.sexImage = null;
    target.vip = null;
    target.label = null;
    target.vipDate = null;
    target.openVipBtn = null;
    target.a = null;
    target.popo1 = null;
    target.b = null;
    target.popo2 = null;
    target.form2Btn = null;
    target.form3Btn = null;
    target.form4Btn = null;
    target.form5Btn = null;
    target.form6Btn = null;
    target.form7Btn = null;
    target.popo11 = null;
    target.popo22 = null;
    target.invateBtn = null;
    target.lookme = null;
    target.reddian = null;

    // Each listener captures the fragment, so removing it stops the views from holding a reference
    // back to the target.
    modifyBtnClickView.setOnClickListener(null);
    modifyBtnClickView = null;
    openVipBtnClickView.setOnClickListener(null);
    openVipBtnClickView = null;
    popo1ClickView.setOnClickListener(null);
    popo1ClickView = null;
    popo2ClickView.setOnClickListener(null);
    popo2ClickView = null;
    form2BtnClickView.setOnClickListener(null);
    form2BtnClickView = null;
    form3BtnClickView.setOnClickListener(null);
    form3BtnClickView = null;
    form4BtnClickView.setOnClickListener(null);
    form4BtnClickView = null;
    form5BtnClickView.setOnClickListener(null);
    form5BtnClickView = null;
    form6BtnClickView.setOnClickListener(null);
    form6BtnClickView = null;
    form7BtnClickView.setOnClickListener(null);
    form7BtnClickView = null;
    invateBtnClickView.setOnClickListener(null);
    invateBtnClickView = null;
  }
}
