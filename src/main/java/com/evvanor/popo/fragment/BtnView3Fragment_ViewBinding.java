/*
 * Finds the recycler and refresh views of BtnView3Fragment in its inflated layout and assigns them
 * to the fragment's fields, then sets both back to null on unbind.
 */
package com.evvanor.popo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BtnView3Fragment_ViewBinding implements Unbinder {
  private BtnView3Fragment target;

  public BtnView3Fragment_ViewBinding(BtnView3Fragment target, View source) {
    this.target = target;

    // If the layout lacks either id, or the view there has another type, the lookup throws, with
    // the field name in its message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BtnView3Fragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
  }
}
