/*
 * Connects VideoUploadActivity's @BindView fields and @OnClick handler to real views: the
 * constructor finds each required view by id, casts it, stores it in the activity and, for the
 * three clickable ones, routes clicks to onViewClicked. The clickable views are also kept here so
 * unbind can detach their listeners and clear the activity's fields. unbind may run once per
 * binding.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

/**
 * Holds the target only between construction and unbind; a null target marks a binding that has
 * already been cleared.
 */
public class VideoUploadActivity_ViewBinding implements Unbinder {
    private VideoUploadActivity target;

    private View backBtnView;
    private View determineBtnView;
    private View addVideoBtnView;

    @UiThread
    public VideoUploadActivity_ViewBinding(VideoUploadActivity target) {
        // With no source given, views are searched under the window's decor view, so the
        // activity's content must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoUploadActivity_ViewBinding(final VideoUploadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the id is missing from the layout, and the
        // description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
        backBtnView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before onViewClicked sees
        // them, ahead of the activity's own AntiShakeAUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.determineBtn, "field 'determineBtn' and method 'onViewClicked'");
        target.determineBtn = Utils.castView(view, R.id.determineBtn, "field 'determineBtn'", TextView.class);
        determineBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.addVideoBtn, "field 'addVideoBtn' and method 'onViewClicked'");
        target.addVideoBtn = Utils.castView(view, R.id.addVideoBtn, "field 'addVideoBtn'", ImageView.class);
        addVideoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The list gets no click listener, so no view reference is kept for it.
        target.recyclerVideo = Utils.findRequiredViewAsType(source, R.id.recyclerVideo, "field 'recyclerVideo'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoUploadActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.determineBtn = null;
        target.addVideoBtn = null;
        target.recyclerVideo = null;

        // Listeners are detached and references dropped so the views no longer hold the activity
        // through the click callbacks.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        determineBtnView.setOnClickListener(null);
        determineBtnView = null;
        addVideoBtnView.setOnClickListener(null);
        addVideoBtnView = null;
    }
}
