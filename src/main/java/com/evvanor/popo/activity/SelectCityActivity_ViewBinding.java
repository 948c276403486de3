/*
 * Connects SelectCityActivity's fields to its views: backBtn, recyclerView from the recyclerCity
 * id, and the newCity label are looked up and type-checked, and backBtn clicks reach onViewClicked
 * through a debouncing listener. unbind nulls all three fields and detaches the listener.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View backBtnView;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time with this description when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerCity, "field 'recyclerView'", RecyclerView.class);
    target.newCity = Utils.findRequiredViewAsType(source, R.id.newCity, "field 'newCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // target is cleared first, so a second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.recyclerView = null;
    target.newCity = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
