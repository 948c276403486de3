/*
 * Stores the ViewPager found under a root on the activity's viewPager field and clears it in
 * unbind, which throws on a second call.
 */
package com.evvanor.popo.activity.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

/**
 * Binds PreviewGalleryActivity's pager.
 */
public class PreviewGalleryActivity_ViewBinding implements Unbinder {
  private PreviewGalleryActivity target;

  @UiThread
  public PreviewGalleryActivity_ViewBinding(PreviewGalleryActivity target) {
    // Uses the window's decor view as root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewGalleryActivity_ViewBinding(PreviewGalleryActivity target, View source) {
    this.target = target;

    // Throws if R.id.ViewPager is missing or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
