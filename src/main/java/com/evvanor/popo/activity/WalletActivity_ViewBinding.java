/*
 * Binds the wallet screen's views to fields of WalletActivity and connects its back button to the
 * activity's click handler; unbind undoes both. The constructor looks up each view under a root
 * view and fails at once if a view is missing or of the wrong type. unbind must run after
 * construction, and only once.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvanor.popo.R;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;
    private View backBtnView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups throw.
     */
    public WalletActivity_ViewBinding(WalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
        // The raw view is kept apart from the activity field so unbind can detach its listener
        // after that field has been nulled.
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        WalletActivity target = this.target;
        // A second call finds target already null and throws, so each binding allows exactly one
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.tabLayout = null;
        target.viewPager = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
