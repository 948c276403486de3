/*
 * Binds the eleven view fields of MyWemanInformationActivity to their views. Each view gets a
 * debounced click listener that forwards to the activity's one onViewClicked, so that handler must
 * tell the views apart by id. Every view is found, cast to its field type, stored in a matching
 * private field and given its listener, in that order. unbind nulls the target fields, detaches
 * every listener and clears the stored views, and it throws if called a second time.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class MyWemanInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private MyWemanInformationActivity target;

  /**
   * Each *BtnView field mirrors the matching target field, so unbind can still clear the view's
   * listener after the target fields are nulled.
   */
  private View backBtnView;

  private View determineBtnView;

  private View headerBtnView;

  private View nameBtnView;

  private View ageBtnView;

  private View heightBtnView;

  private View weightBtnView;

  private View workerBtnView;

  private View cityBtnView;

  private View wechatBtnView;

  private View tagBtnView;

  @UiThread
  public MyWemanInformationActivity_ViewBinding(MyWemanInformationActivity target) {
    // The single-argument form looks up every view under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWemanInformationActivity_ViewBinding(final MyWemanInformationActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup: each block assigns it, stores it in a field, then
    // attaches a listener to it.
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so each
    // of these eleven ids must be present in the layout.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    // castView checks the view's type. backBtn and determineBtn are RelativeLayouts, headerBtn is
    // an ImageView, and the other eight are TextViews.
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", RelativeLayout.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This click reaches the same onViewClicked as backBtn. The clicked view is passed along so
    // the handler can branch on its id.
    view = Utils.findRequiredView(source, R.id.determineBtn, "field 'determineBtn' and method 'onViewClicked'");
    target.determineBtn = Utils.castView(view, R.id.determineBtn, "field 'determineBtn'", RelativeLayout.class);
    determineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.headerBtn, "field 'headerBtn' and method 'onViewClicked'");
    // headerBtn is the only ImageView among the bindings.
    target.headerBtn = Utils.castView(view, R.id.headerBtn, "field 'headerBtn'", ImageView.class);
    headerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameBtn, "field 'nameBtn' and method 'onViewClicked'");
    target.nameBtn = Utils.castView(view, R.id.nameBtn, "field 'nameBtn'", TextView.class);
    nameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ageBtn, "field 'ageBtn' and method 'onViewClicked'");
    target.ageBtn = Utils.castView(view, R.id.ageBtn, "field 'ageBtn'", TextView.class);
    ageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.heightBtn, "field 'heightBtn' and method 'onViewClicked'");
    target.heightBtn = Utils.castView(view, R.id.heightBtn, "field 'heightBtn'", TextView.class);
    heightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.weightBtn, "field 'weightBtn' and method 'onViewClicked'");
    target.weightBtn = Utils.castView(view, R.id.weightBtn, "field 'weightBtn'", TextView.class);
    weightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.workerBtn, "field 'workerBtn' and method 'onViewClicked'");
    target.workerBtn = Utils.castView(view, R.id.workerBtn, "field 'workerBtn'", TextView.class);
    workerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cityBtn, "field 'cityBtn' and method 'onViewClicked'");
    target.cityBtn = Utils.castView(view, R.id.cityBtn, "field 'cityBtn'", TextView.class);
    cityBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatBtn, "field 'wechatBtn' and method 'onViewClicked'");
    target.wechatBtn = Utils.castView(view, R.id.wechatBtn, "field 'wechatBtn'", TextView.class);
    wechatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tagBtn is the last of the eleven views, wired the same way as the rest.
    view = Utils.findRequiredView(source, R.id.tagBtn, "field 'tagBtn' and method 'onViewClicked'");
    target.tagBtn = Utils.castView(view, R.id.tagBtn, "field 'tagBtn'", TextView.class);
    tagBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before the field is cleared, so the nulling below still reaches
    // the activity.
    MyWemanInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.backBtn = null;
    target.determineBtn = null;
    target.headerBtn = null;
    target.nameBtn = null;
    target.ageBtn = null;
    target.heightBtn = null;
    target.weightBtn = null;
    target.workerBtn = null;
    target.cityBtn = null;
    target.wechatBtn = null;
    target.tagBtn = null;

    // Listeners are removed through the stored views, so none of them forwards to the activity
    // after unbinding.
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
    heightBtnView.setOnClickListener(null);
    heightBtnView = null;
    weightBtnView.setOnClickListener(null);
    weightBtnView = null;
    workerBtnView.setOnClickListener(null);
    workerBtnView = null;
    cityBtnView.setOnClickListener(null);
    cityBtnView = null;
    wechatBtnView.setOnClickListener(null);
    wechatBtnView = null;
    tagBtnView.setOnClickListener(null);
    tagBtnView = null;
  }
}
