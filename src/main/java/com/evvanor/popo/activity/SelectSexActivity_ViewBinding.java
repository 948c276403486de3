/*
 * Binds the activity's two choice images, their two labels and the next button to its fields.
 * Clicks on the three images go to one onViewClicked handler, which tells them apart by view id.
 * Each clickable view is kept in its own field so unbind can detach its listener; unbind also
 * nulls every bound field and can run only once.
 */
package com.evvanor.popo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class SelectSexActivity_ViewBinding implements Unbinder {
  private SelectSexActivity target;

  private View view2131296755;

  private View view2131296858;

  private View view2131296768;

  public SelectSexActivity_ViewBinding(SelectSexActivity target) {
    // Uses the decor view as the root, so the activity's layout must be set first, or
    // findRequiredView throws for the missing id.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSexActivity_ViewBinding(final SelectSexActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing or wrongly typed view
    // fails with a message naming the broken binding.
    view = Utils.findRequiredView(source, R.id.man, "field 'man' and method 'onViewClicked'");
    target.man = Utils.castView(view, R.id.man, "field 'man'", ImageView.class);
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weman, "field 'weman' and method 'onViewClicked'");
    target.weman = Utils.castView(view, R.id.weman, "field 'weman'", ImageView.class);
    view2131296858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The labels take no clicks, so no view reference is kept for them.
    target.mantext = Utils.findRequiredViewAsType(source, R.id.mantext, "field 'mantext'", TextView.class);
    target.wemantext = Utils.findRequiredViewAsType(source, R.id.wemantext, "field 'wemantext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", ImageView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSexActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.man = null;
    target.weman = null;
    target.mantext = null;
    target.wemantext = null;
    target.nextBtn = null;

    // Removing each listener ends the reference that view holds to the activity through its
    // anonymous listener.
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
  }
}
