/*
 * Looks up eight views under a root, stores each on the activity's matching field and in a private
 * reference, and gives every one a debouncing click listener that calls the same
 * onViewClicked(View). unbind later nulls the activity fields, then removes each listener through
 * the kept references, so binding must come before unbind and unbind may run only once.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

/**
 * Binds MyManInformationActivity's eight views, each of which routes its clicks to onViewClicked.
 */
public class MyManInformationActivity_ViewBinding implements Unbinder {
    private MyManInformationActivity target;
    /**
     * These eight references exist only for unbind: they let it remove the listeners after the
     * activity's own fields have been cleared.
     */
    private View backBtnView;
    private View determineBtnView;
    private View headerBtnView;
    private View nameBtnView;
    private View ageBtnView;
    private View workerBtnView;
    private View cityBtnView;
    private View tagBtnView;

    public MyManInformationActivity_ViewBinding(MyManInformationActivity target) {
        // Uses the window's decor view as root, so the activity's layout must be in place before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyManInformationActivity_ViewBinding(final MyManInformationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when R.id.backBtn is absent, using this text to name the field
        // and method; castView then throws if the view is not a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
        backBtnView = view;
        // The debouncing listener drops further taps, on this or any other such listener, until
        // the main thread has run the re-enable step it posts, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every handler in this constructor calls the same method with the tapped view,
                // which is all it gets to tell the eight buttons apart.
                target.onViewClicked(v);
            }
        });
        // Binding goes in a fixed order: if this or a later lookup throws, the views before it
        // already hold listeners and the constructor does not finish.
        view = Utils.findRequiredView(source, R.id.determineBtn, "field 'determineBtn' and method 'onViewClicked'");
        target.determineBtn = Utils.castView(view, R.id.determineBtn, "field 'determineBtn'", RelativeLayout.class);
        determineBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.headerBtn, "field 'headerBtn' and method 'onViewClicked'");
        // headerBtn must be an ImageView, and the five buttons after it must be TextViews, or
        // these casts throw.
        target.headerBtn = Utils.castView(view, R.id.headerBtn, "field 'headerBtn'", ImageView.class);
        headerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nameBtn, "field 'nameBtn' and method 'onViewClicked'");
        target.nameBtn = Utils.castView(view, R.id.nameBtn, "field 'nameBtn'", TextView.class);
        nameBtnView = view;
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
        view = Utils.findRequiredView(source, R.id.tagBtn, "field 'tagBtn' and method 'onViewClicked'");
        target.tagBtn = Utils.castView(view, R.id.tagBtn, "field 'tagBtn'", TextView.class);
        tagBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyManInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw at the check above instead of
        // touching nulled fields.
        this.target = null;

        // Activity fields are nulled before listeners are removed; the references kept in this
        // binding still reach the views after that.
        target.backBtn = null;
        target.determineBtn = null;
        target.headerBtn = null;
        target.nameBtn = null;
        target.ageBtn = null;
        target.workerBtn = null;
        target.cityBtn = null;
        target.tagBtn = null;

        // Removing each listener drops the anonymous handler, which holds the activity as its
        // captured target.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        determineBtnView.setOnClickListener(null);
        determineBtnView = null;
        headerBtnView.setOnClickListener(null);
        headerBtnView = null;
        nameBtnView.setOnClickListener(null);
        nameBtnView = null;
        ageBtnView.setOnClickListener(null);
        ageBtnView = null;
        workerBtnView.setOnClickListener(null);
        workerBtnView = null;
        cityBtnView.setOnClickListener(null);
        cityBtnView = null;
        tagBtnView.setOnClickListener(null);
        tagBtnView = null;
    }
}
