/*
 * ButterKnife's view binding for BtnView2Fragment: the constructor looks up the grid and the
 * refresh layout by id in the inflated view and stores them in the fragment, and unbind sets both
 * fields to null.
 */
package com.evvanor.popo.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BtnView2Fragment_ViewBinding implements Unbinder {
    private BtnView2Fragment target;

    @UiThread
    public BtnView2Fragment_ViewBinding(BtnView2Fragment target, View source) {
        this.target = target;

        // Throws if a view with this id is missing or has another type, naming the field in the
        // message.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BtnView2Fragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.refresh = null;
    }
}
