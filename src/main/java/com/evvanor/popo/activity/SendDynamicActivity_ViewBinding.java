/*
 * Binds SendDynamicActivity's views and clicks. The constructor looks up eleven views under a root
 * view and stores each in the activity's field. Nine of them are clickable, and each sends its
 * clicks to the activity's single onViewClicked, which tells them apart by the View it receives.
 * Those nine views are also kept in this object's own fields, so unbind can detach their listeners
 * after the activity's fields are nulled. Construction must come before unbind, and unbind may run
 * only once per instance.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.suke.widget.SwitchButton;

public class SendDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private SendDynamicActivity target;

  /**
   * Kept so unbind can clear the click listener on the back button view. The other eight view
   * fields below do the same for their own clickable views.
   */
  private View view7f090072;

  private View view7f09032f;

  private View view7f0900ce;

  private View view7f0900db;

  private View view7f0900c5;

  private View view7f0900f5;

  private View view7f090335;

  private View view7f0902e2;

  private View view7f090376;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * when this runs.
   */
  public SendDynamicActivity_ViewBinding(SendDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView throws IllegalStateException naming the field when an id is absent
   * under source. castView throws when the view is not of the given class. So a layout lacking any
   * of these ids fails here rather than later.
   */
  public SendDynamicActivity_ViewBinding(final SendDynamicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    view7f090072 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs the
    // re-enable step queued by the previous click, so a rapid double tap reaches onViewClicked
    // once. The handler passes the clicked view on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.themeBtn, "field 'themeBtn' and method 'onViewClicked'");
    target.themeBtn = Utils.castView(view, R.id.themeBtn, "field 'themeBtn'", TextView.class);
    view7f09032f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.conditionBtn, "field 'conditionBtn' and method 'onViewClicked'");
    target.conditionBtn = Utils.castView(view, R.id.conditionBtn, "field 'conditionBtn'", TextView.class);
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contentBtn, "field 'contentBtn' and method 'onViewClicked'");
    target.contentBtn = Utils.castView(view, R.id.contentBtn, "field 'contentBtn'", TextView.class);
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cityBtn, "field 'cityBtn' and method 'onViewClicked'");
    target.cityBtn = Utils.castView(view, R.id.cityBtn, "field 'cityBtn'", TextView.class);
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dateBtn, "field 'dateBtn' and method 'onViewClicked'");
    target.dateBtn = Utils.castView(view, R.id.dateBtn, "field 'dateBtn'", TextView.class);
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeBtn, "field 'timeBtn' and method 'onViewClicked'");
    target.timeBtn = Utils.castView(view, R.id.timeBtn, "field 'timeBtn'", TextView.class);
    view7f090335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch, and the recycler below, get no listener, so they go straight into the activity's
    // fields and are not kept here.
    target.switchbutton = Utils.findRequiredViewAsType(source, R.id.switchbutton, "field 'switchbutton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.sendBtn, "field 'sendBtn'", Button.class);
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadBtn, "field 'uploadBtn' and method 'onViewClicked'");
    target.uploadBtn = Utils.castView(view, R.id.uploadBtn, "field 'uploadBtn'", TextView.class);
    view7f090376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SendDynamicActivity target = this.target;
    // A second unbind hits this throw, because target is cleared just below before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any code that reads these activity fields sees null.
    target.backBtn = null;
    target.themeBtn = null;
    target.conditionBtn = null;
    target.contentBtn = null;
    target.cityBtn = null;
    target.dateBtn = null;
    target.timeBtn = null;
    target.switchbutton = null;
    target.sendBtn = null;
    target.uploadBtn = null;
    target.recycler = null;

    // Listeners are removed through this object's own copies, since the activity's fields were
    // nulled above. Each anonymous listener captures the activity, so detaching it drops that
    // reference.
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f09032f.setOnClickListener(null);
    view7f09032f = null;
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
    view7f090335.setOnClickListener(null);
    view7f090335 = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;
    view7f090376.setOnClickListener(null);
    view7f090376 = null;
  }
}
