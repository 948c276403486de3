/*
 * Connects ManImproveInformationActivity's seven fields to its layout and undoes that link. The
 * constructor finds each id under a root view. Six of the views are clickable: each keeps a
 * reference here and gets a listener that forwards to the activity's onViewClicked. name is only
 * found and cast. unbind clears the fields and listeners, and it throws if run a second time.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

/**
 * Binds ManImproveInformationActivity's seven views; all but the name EditText route their clicks
 * to onViewClicked.
 */
public class ManImproveInformationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binder as cleared.
     */
    private ManImproveInformationActivity target;
    /**
     * These six view fields are kept only so unbind can detach their listeners.
     */
    private View headerBtnView;
    private View workerBtnView;
    private View ageBtnView;
    private View cityBtnView;
    private View labelBtnView;
    private View nextBtnView;

    public ManImproveInformationActivity_ViewBinding(ManImproveInformationActivity target) {
        // The window's decor view is the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ManImproveInformationActivity_ViewBinding(final ManImproveInformationActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field and method, if the layout has no headerBtn.
        view = Utils.findRequiredView(source, R.id.headerBtn, "field 'headerBtn' and method 'onViewClicked'");
        // headerBtn and nextBtn must be ImageViews and the other four clickable views TextViews;
        // castView throws on any other type.
        target.headerBtn = Utils.castView(view, R.id.headerBtn, "field 'headerBtn'", ImageView.class);
        headerBtnView = view;
        // Debouncing lets one tap reach onViewClicked once; a second click before the next
        // main-thread pass is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked receives the clicked view, so one method serves all six.
                target.onViewClicked(v);
            }
        });
        // The name field gets no listener; it is only found and cast to EditText.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.workerBtn, "field 'workerBtn' and method 'onViewClicked'");
        target.workerBtn = Utils.castView(view, R.id.workerBtn, "field 'workerBtn'", TextView.class);
        workerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ageBtn, "field 'ageBtn' and method 'onViewClicked'");
        target.ageBtn = Utils.castView(view, R.id.ageBtn, "field 'ageBtn'", TextView.class);
        ageBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cityBtn, "field 'cityBtn' and method 'onViewClicked'");
        target.cityBtn = Utils.castView(view, R.id.cityBtn, "field 'cityBtn'", TextView.class);
        cityBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.labelBtn, "field 'labelBtn' and method 'onViewClicked'");
        target.labelBtn = Utils.castView(view, R.id.labelBtn, "field 'labelBtn'", TextView.class);
        labelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last clickable view, bound the same way as the other five.
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", ImageView.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ManImproveInformationActivity target = this.target;
        // A second unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity keeps no views after
        // unbind.
        target.headerBtn = null;
        target.name = null;
        target.workerBtn = null;
        target.ageBtn = null;
        target.cityBtn = null;
        target.labelBtn = null;
        target.nextBtn = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // the activity.
        headerBtnView.setOnClickListener(null);
        headerBtnView = null;
        workerBtnView.setOnClickListener(null);
        workerBtnView = null;
        ageBtnView.setOnClickListener(null);
        ageBtnView = null;
        cityBtnView.setOnClickListener(null);
        cityBtnView = null;
        labelBtnView.setOnClickListener(null);
        labelBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
