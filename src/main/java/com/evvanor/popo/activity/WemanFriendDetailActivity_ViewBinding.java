/*
 * Connects a profile-detail layout to WemanFriendDetailActivity. The constructor finds twenty-two
 * views by id under a root view and stores each in an activity field. Five of those views also get
 * click listeners, and all five call the same onViewClicked. unbind reverses this by clearing
 * every field and detaching every listener, and it throws if called again; after it runs, the
 * activity's view fields are null.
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

public class WemanFriendDetailActivity_ViewBinding implements Unbinder {
    private WemanFriendDetailActivity target;
    /**
     * Each of these fields holds the untyped clickable view found for its id, so unbind can still
     * reach that view after the activity's typed field has been cleared.
     */
    private View backBtnView;
    private View dynamicBtnView;
    private View privateBtnView;
    private View chatBtnView;
    private View reportBtnView;

    /**
     * Searches from the window's decor view, which contains the content view the activity set;
     * binding before that content exists makes the required lookups fail.
     */
    public WemanFriendDetailActivity_ViewBinding(WemanFriendDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WemanFriendDetailActivity_ViewBinding(final WemanFriendDetailActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view: it is found untyped, cast into the
        // activity's field, saved for unbind, then given its listener.
        View view;
        // findRequiredViewAsType throws with the quoted description if the id is absent under
        // source or the view is not of the given class, so a layout mismatch surfaces here instead
        // of as a later null.
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", LinearLayout.class);
        backBtnView = view;
        // DebouncingOnClickListener drops a click that arrives right after one was just handled,
        // so a double tap reaches onViewClicked once. Since all five buttons share that method, it
        // must tell them apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.sexImage = Utils.findRequiredViewAsType(source, R.id.sexImage, "field 'sexImage'", ImageView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.really = Utils.findRequiredViewAsType(source, R.id.really, "field 'really'", ImageView.class);
        target.online = Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
        target.gone1 = Utils.findRequiredViewAsType(source, R.id.gone1, "field 'gone1'", TextView.class);
        target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
        target.gone2 = Utils.findRequiredViewAsType(source, R.id.gone2, "field 'gone2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dynamicBtn, "field 'dynamicBtn' and method 'onViewClicked'");
        target.dynamicBtn = Utils.castView(view, R.id.dynamicBtn, "field 'dynamicBtn'", TextView.class);
        dynamicBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
        target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
        // privateBtn and ChatBtn are cast to Button while the other clickables are TextView or
        // LinearLayout; each class passed must match the layout's view or castView throws.
        view = Utils.findRequiredView(source, R.id.privateBtn, "field 'privateBtn' and method 'onViewClicked'");
        target.privateBtn = Utils.castView(view, R.id.privateBtn, "field 'privateBtn'", Button.class);
        privateBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ChatBtn, "field 'ChatBtn' and method 'onViewClicked'");
        target.ChatBtn = Utils.castView(view, R.id.ChatBtn, "field 'ChatBtn'", Button.class);
        chatBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reportBtn, "field 'reportBtn' and method 'onViewClicked'");
        target.reportBtn = Utils.castView(view, R.id.reportBtn, "field 'reportBtn'", TextView.class);
        reportBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.dis = Utils.findRequiredViewAsType(source, R.id.dis, "field 'dis'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WemanFriendDetailActivity target = this.target;
        // Reading target into a local and nulling the field first makes any second unbind throw
        // here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tag = null;
        target.imageView4 = null;
        target.backBtn = null;
        target.linearLayout2 = null;
        target.header = null;
        target.name = null;
        target.sexImage = null;
        target.label = null;
        target.really = null;
        target.online = null;
        target.distance = null;
        target.recycler1 = null;
        target.gone1 = null;
        target.recycler2 = null;
        target.gone2 = null;
        target.dynamicBtn = null;
        target.height = null;
        target.weight = null;
        target.privateBtn = null;
        target.ChatBtn = null;
        target.reportBtn = null;
        target.dis = null;

        // The listeners capture the final target parameter, so removing them through the saved
        // views ends the views' references to the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        dynamicBtnView.setOnClickListener(null);
        dynamicBtnView = null;
        privateBtnView.setOnClickListener(null);
        privateBtnView = null;
        chatBtnView.setOnClickListener(null);
        chatBtnView = null;
        reportBtnView.setOnClickListener(null);
        reportBtnView = null;
    }
}
