/*
 * Attaches WemanImproveInformationActivity's form views. Ten activity fields are filled from views
 * found by id under a root. Two of them are EditText inputs, and eight are clickable views whose
 * clicks all go to the activity's onViewClicked. unbind clears those fields, removes the eight
 * listeners, and throws if the bindings were already cleared. Construction must come before
 * unbind, and after unbind the activity's fields are null.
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

public class WemanImproveInformationActivity_ViewBinding implements Unbinder {
    private WemanImproveInformationActivity target;
    /**
     * These fields save the untyped views for the eight clickable ids; unbind needs them because
     * it nulls the activity's typed fields before it detaches the listeners.
     */
    private View headerBtnView;
    private View ageBtnView;
    private View heightBtnView;
    private View weightBtnView;
    private View workerBtnView;
    private View cityBtnView;
    private View labelBtnView;
    private View nextBtnView;

    /**
     * Looks up views under the window's decor view, so the activity's content view must be set
     * before this runs.
     */
    public WemanImproveInformationActivity_ViewBinding(WemanImproveInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WemanImproveInformationActivity_ViewBinding(final WemanImproveInformationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted text if R.id.headerBtn is missing, and castView
        // fails if the view is not an ImageView, so a successful bind never leaves this field
        // null.
        view = Utils.findRequiredView(source, R.id.headerBtn, "field 'headerBtn' and method 'onViewClicked'");
        target.headerBtn = Utils.castView(view, R.id.headerBtn, "field 'headerBtn'", ImageView.class);
        headerBtnView = view;
        // Each listener uses the final target parameter, not this.target, so it keeps calling the
        // activity even after unbind nulls this.target, until the listener itself is removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only ids whose description mentions a method get listeners; name, like wechat, is bound
        // as a plain field.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ageBtn, "field 'ageBtn' and method 'onViewClicked'");
        target.ageBtn = Utils.castView(view, R.id.ageBtn, "field 'ageBtn'", TextView.class);
        ageBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.heightBtn, "field 'heightBtn' and method 'onViewClicked'");
        target.heightBtn = Utils.castView(view, R.id.heightBtn, "field 'heightBtn'", TextView.class);
        heightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.weightBtn, "field 'weightBtn' and method 'onViewClicked'");
        target.weightBtn = Utils.castView(view, R.id.weightBtn, "field 'weightBtn'", TextView.class);
        weightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.workerBtn, "field 'workerBtn' and method 'onViewClicked'");
        target.workerBtn = Utils.castView(view, R.id.workerBtn, "field 'workerBtn'", TextView.class);
        workerBtnView = view;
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
        target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", EditText.class);
        view = Utils.findRequiredView(source, R.id.labelBtn, "field 'labelBtn' and method 'onViewClicked'");
        target.labelBtn = Utils.castView(view, R.id.labelBtn, "field 'labelBtn'", TextView.class);
        labelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onViewClicked'");
        // The cast class must match the view type in the layout, here ImageView as for headerBtn,
        // or binding throws.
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
        WemanImproveInformationActivity target = this.target;
        // Throws on a second call, because the first call has already set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerBtn = null;
        target.name = null;
        target.ageBtn = null;
        target.heightBtn = null;
        target.weightBtn = null;
        target.workerBtn = null;
        target.cityBtn = null;
        target.wechat = null;
        target.labelBtn = null;
        target.nextBtn = null;

        // Detaching each listener removes the path from these views back to the activity through
        // the captured target.
        headerBtnView.setOnClickListener(null);
        headerBtnView = null;
        ageBtnView.setOnClickListener(null);
        ageBtnView = null;
        heightBtnView.setOnClickListener(null);
        heightBtnView = null;
        weightBtnView.setOnClickListener(null);
        weightBtnView = null;
        workerBtnView.setOnClickListener(null);
        workerBtnView = null;
        cityBtnView.setOnClickListener(null);
        cityBtnView = null;
        labelBtnView.setOnClickListener(null);
        labelBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
