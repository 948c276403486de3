/*
 * Binds BtnView1Fragment's recycler and refresh fields to the views with those ids in source, and
 * unbind nulls them again; a second unbind call throws.
 */
package com.evvanor.popo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BtnView1Fragment_ViewBinding implements Unbinder {
  private BtnView1Fragment target;

  public BtnView1Fragment_ViewBinding(BtnView1Fragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or its view has another type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BtnView1Fragment target = this.target;
    // target is cleared before the fields, so every later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
  }
}
