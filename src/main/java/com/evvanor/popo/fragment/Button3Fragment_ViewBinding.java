/*
 * Binds the views of a Button3Fragment from an inflated layout and wires three of them to the
 * fragment's onViewClicked. The constructor fills the fragment's fields and attaches debounced
 * click listeners. It keeps its own references to the clickable views so that unbind can later
 * detach their listeners. unbind then clears every bound field and may run only once per binding.
 */
package com.evvanor.popo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Button3Fragment_ViewBinding implements Unbinder {
  private Button3Fragment target;

  /**
   * Held here as well as in the target so that unbind can remove this view's click listener after
   * the target's fields are nulled.
   */
  private View selAdressBtnView;

  private View addDynamicBtnView;

  private View invitaBtnView;

  public Button3Fragment_ViewBinding(final Button3Fragment target, View source) {
    this.target = target;

    View view;
    // A missing view id makes the lookup fail, with the quoted description naming the field.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selAdressBtn, "field 'selAdressBtn' and method 'onViewClicked'");
    target.selAdressBtn = Utils.castView(view, R.id.selAdressBtn, "field 'selAdressBtn'", LinearLayout.class);
    selAdressBtnView = view;
    // DebouncingOnClickListener forwards a click to doClick only when no other click is being
    // handled at that moment, so rapid repeat taps do not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addDynamicBtn, "field 'addDynamicBtn' and method 'onViewClicked'");
    target.addDynamicBtn = Utils.castView(view, R.id.addDynamicBtn, "field 'addDynamicBtn'", LinearLayout.class);
    addDynamicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitaBtn, "field 'invitaBtn' and method 'onViewClicked'");
    target.invitaBtn = Utils.castView(view, R.id.invitaBtn, "field 'invitaBtn'", ImageView.class);
    invitaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Button3Fragment target = this.target;
    // A second call finds target already null and throws, so unbind must not be called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.selAdressBtn = null;
    target.addDynamicBtn = null;
    target.invitaBtn = null;
    target.recycler = null;
    target.refresh = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer hold a reference to it.
    selAdressBtnView.setOnClickListener(null);
    selAdressBtnView = null;
    addDynamicBtnView.setOnClickListener(null);
    addDynamicBtnView = null;
    invitaBtnView.setOnClickListener(null);
    invitaBtnView = null;
  }
}
