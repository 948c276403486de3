/*
 * Connects ManFriendDetailActivity's fields to views in its layout and undoes that link. The
 * constructor looks up each id under a root view and stores the view in the target's field. For
 * the three clickable views it also keeps a reference here and installs a listener that calls
 * onViewClicked with the clicked view. unbind reverses both steps and can run only once.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

/**
 * Binds ManFriendDetailActivity's seventeen views; backBtn, dynamicBtn and privateChatBtn also route
 * their clicks to onViewClicked.
 */
public class ManFriendDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ManFriendDetailActivity target;
    /**
     * These three view fields exist only so unbind can remove the listeners it installed.
     */
    private View backBtnView;
    private View dynamicBtnView;
    private View privateChatBtnView;

    public ManFriendDetailActivity_ViewBinding(ManFriendDetailActivity target) {
        // The root is the window's decor view, covering the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ManFriendDetailActivity_ViewBinding(final ManFriendDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and this text names the field and method
        // in the message.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        // castView throws if the view is not a LinearLayout.
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", LinearLayout.class);
        backBtnView = view;
        // Debouncing drops a second click that lands before the listener re-enables on the next
        // main-thread pass, so one tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three clickable views share onViewClicked, which tells them apart by the
                // view passed in.
                target.onViewClicked(v);
            }
        });
        // Views without a listener are looked up and cast in one step; each throws if the id is
        // missing or the view has another type.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dynamicBtn, "field 'dynamicBtn' and method 'onViewClicked'");
        target.dynamicBtn = Utils.castView(view, R.id.dynamicBtn, "field 'dynamicBtn'", TextView.class);
        dynamicBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
        target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
        target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
        target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
        target.gone1 = Utils.findRequiredViewAsType(source, R.id.gone1, "field 'gone1'", TextView.class);
        target.gone2 = Utils.findRequiredViewAsType(source, R.id.gone2, "field 'gone2'", TextView.class);
        // privateChatBtn must be a Button; otherwise castView throws.
        view = Utils.findRequiredView(source, R.id.privateChatBtn, "field 'privateChatBtn' and method 'onViewClicked'");
        target.privateChatBtn = Utils.castView(view, R.id.privateChatBtn, "field 'privateChatBtn'", Button.class);
        privateChatBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        target.dis = Utils.findRequiredViewAsType(source, R.id.dis, "field 'dis'", LinearLayout.class);
        target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
        target.online = Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", TextView.class);
    }

    @Override
    public void unbind() {
        ManFriendDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above rejects any later call even if a step below fails.
        this.target = null;

        // Every field the constructor set is nulled, so the activity keeps no view references
        // after unbind.
        target.backBtn = null;
        target.header = null;
        target.name = null;
        target.label = null;
        target.tag = null;
        target.dynamicBtn = null;
        target.recycler1 = null;
        target.recycler2 = null;
        target.imageView4 = null;
        target.linearLayout2 = null;
        target.gone1 = null;
        target.gone2 = null;
        target.privateChatBtn = null;
        target.distance = null;
        target.dis = null;
        target.vip = null;
        target.online = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        dynamicBtnView.setOnClickListener(null);
        dynamicBtnView = null;
        privateChatBtnView.setOnClickListener(null);
        privateChatBtnView = null;
    }
}
