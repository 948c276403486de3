/*
 * Binds views from the source layout onto Button1Fragment's fields by id, and sends taps on the
 * address row and the push button to the fragment's onViewClicked. The constructor does all the
 * binding at once. unbind clears the fields and listeners, and it may run only once per instance.
 */
package com.evvanor.popo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvanor.popo.R;

public class Button1Fragment_ViewBinding implements Unbinder {
  private Button1Fragment target;

  /**
   * Kept only so that unbind can remove the click listener from this view later.
   */
  private View selAdressView;

  private View pushBtnView;

  public Button1Fragment_ViewBinding(final Button1Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.selAdress, "field 'selAdress' and method 'onViewClicked'");
    target.selAdress = Utils.castView(view, R.id.selAdress, "field 'selAdress'", LinearLayout.class);
    selAdressView = view;
    // Both clickable views share one debounced listener type, so taps that follow too quickly are
    // filtered before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.pushnum = Utils.findRequiredViewAsType(source, R.id.pushnum, "field 'pushnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pushBtn, "field 'pushBtn' and method 'onViewClicked'");
    target.pushBtn = Utils.castView(view, R.id.pushBtn, "field 'pushBtn'", ImageView.class);
    pushBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    Button1Fragment target = this.target;
    // target is cleared before anything else, so a second call fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selAdress = null;
    target.text = null;
    target.pushnum = null;
    target.pushBtn = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous classes that still hold the fragment.
    selAdressView.setOnClickListener(null);
    selAdressView = null;
    pushBtnView.setOnClickListener(null);
    pushBtnView = null;
  }
}
