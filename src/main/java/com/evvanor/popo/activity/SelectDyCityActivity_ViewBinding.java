/*
 * Binds an activity's back button, city list and new-city label to its fields by resource id, and
 * sends back-button clicks to the activity's onViewClicked. unbind later clears those fields and
 * the click listener, and it can run only once for each binding.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class SelectDyCityActivity_ViewBinding implements Unbinder {
  private SelectDyCityActivity target;

  private View view2131296484;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set;
   * otherwise the required lookups throw for the missing ids.
   */
  public SelectDyCityActivity_ViewBinding(SelectDyCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDyCityActivity_ViewBinding(final SelectDyCityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    view2131296484 = view;
    // The debouncing listener filters out rapid repeat clicks before it forwards a click to the
    // activity's handler.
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
  public void unbind() {
    SelectDyCityActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.recyclerView = null;
    target.newCity = null;

    // Detaching the listener drops the reference the anonymous listener holds to the activity.
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
  }
}
