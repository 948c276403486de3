/*
 * Connects an InvitaFragment to the views of its layout: two TextViews, the auto-scrolling list
 * and the invite Button are looked up by id and type-checked into the fragment's fields. Only the
 * invite button gets a click listener, forwarding to onViewClicked. unbind clears those fields and
 * detaches that listener, and it may run only once.
 */
package com.evvanor.popo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;
import com.evvanor.popo.utils.AutoPollRecyclerView;

public class InvitaFragment_ViewBinding implements Unbinder {
  private InvitaFragment target;

  private View invateBtnView;

  public InvitaFragment_ViewBinding(final InvitaFragment target, View source) {
    this.target = target;

    View view;
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", AutoPollRecyclerView.class);
    // The button is bound as a Button here, matching the fragment's field type, and the view is
    // kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.invateBtn, "field 'invateBtn' and method 'onViewClicked'");
    target.invateBtn = Utils.castView(view, R.id.invateBtn, "field 'invateBtn'", Button.class);
    invateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvitaFragment target = this.target;
    // A second call throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.recycler = null;
    target.invateBtn = null;

    invateBtnView.setOnClickListener(null);
    invateBtnView = null;
  }
}
