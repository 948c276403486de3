/*
 * Connects a Button4WemanFragment to the views of its inflated layout and later disconnects it.
 * The constructor looks up each view by resource id under source, casts it to the declared widget
 * type and stores it in the fragment's field. Eleven of the views also get a click listener that
 * forwards to the fragment's single onViewClicked handler. The binding keeps its own references to
 * those eleven clickable views so that unbind can detach their listeners before it clears every
 * fragment field. The constructor must run before unbind, and unbind may run only once.
 */
package com.evvanor.popo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvanor.popo.R;

public class Button4WemanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value as its marker that
   * bindings were already cleared.
   */
  private Button4WemanFragment target;

  /**
   * Each of these eleven fields holds a view that received a click listener, kept only so unbind
   * can remove that listener again.
   */
  private View modifyBtnView;
  private View popo1View;
  private View popo2View;
  private View form1BtnView;
  private View form2BtnView;
  private View form3BtnView;
  private View form4BtnView;
  private View form5BtnView;
  private View form6BtnView;
  private View form7BtnView;
  private View invateBtnView;

  public Button4WemanFragment_ViewBinding(final Button4WemanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this description if the layout has no view
    // with this id, so a missing id surfaces at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.modifyBtn, "field 'modifyBtn' and method 'onViewClicked'");
    // castView checks the found view against ImageView and reports the field name if the layout
    // declares a different widget type.
    target.modifyBtn = Utils.castView(view, R.id.modifyBtn, "field 'modifyBtn'", ImageView.class);
    modifyBtnView = view;
    // The debouncing listener passes clicks on through doClick, filtering clicks that arrive in
    // rapid succession before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same method with the clicked view, so the fragment must
        // tell the buttons apart by v.getId().
        target.onViewClicked(v);
      }
    });
    // Views that only need a field and no listener use findRequiredViewAsType, which does the
    // lookup and the type check in one call.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sexImage = Utils.findRequiredViewAsType(source, R.id.sexImage, "field 'sexImage'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.a = Utils.findRequiredViewAsType(source, R.id.a, "field 'a'", TextView.class);
    // The same find, cast, store and listen sequence repeats for each clickable view; the local
    // variable view is reused so its value can be copied into the matching field.
    view = Utils.findRequiredView(source, R.id.popo1, "field 'popo1' and method 'onViewClicked'");
    target.popo1 = Utils.castView(view, R.id.popo1, "field 'popo1'", LinearLayout.class);
    popo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.b = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popo2, "field 'popo2' and method 'onViewClicked'");
    target.popo2 = Utils.castView(view, R.id.popo2, "field 'popo2'", LinearLayout.class);
    popo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form1Btn, "field 'form1Btn' and method 'onViewClicked'");
    target.form1Btn = Utils.castView(view, R.id.form1Btn, "field 'form1Btn'", LinearLayout.class);
    form1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form2Btn, "field 'form2Btn' and method 'onViewClicked'");
    target.form2Btn = Utils.castView(view, R.id.form2Btn, "field 'form2Btn'", LinearLayout.class);
    form2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form3Btn, "field 'form3Btn' and method 'onViewClicked'");
    target.form3Btn = Utils.castView(view, R.id.form3Btn, "field 'form3Btn'", LinearLayout.class);
    form3BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form4Btn, "field 'form4Btn' and method 'onViewClicked'");
    target.form4Btn = Utils.castView(view, R.id.form4Btn, "field 'form4Btn'", LinearLayout.class);
    form4BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form5Btn, "field 'form5Btn' and method 'onViewClicked'");
    target.form5Btn = Utils.castView(view, R.id.form5Btn, "field 'form5Btn'", LinearLayout.class);
    form5BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form6Btn, "field 'form6Btn' and method 'onViewClicked'");
    target.form6Btn = Utils.castView(view, R.id.form6Btn, "field 'form6Btn'", LinearLayout.class);
    form6BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.form7Btn, "field 'form7Btn' and method 'onViewClicked'");
    target.form7Btn = Utils.castView(view, R.id.form7Btn, "field 'form7Btn'", LinearLayout.class);
    form7BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two TextViews, like lookme and reddian below, are bound without listeners and need no
    // entry among the binding's own fields.
    target.popo11 = Utils.findRequiredViewAsType(source, R.id.popo11, "field 'popo11'", TextView.class);
    target.popo22 = Utils.findRequiredViewAsType(source, R.id.popo22, "field 'popo22'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invateBtn, "field 'invateBtn' and method 'onViewClicked'");
    target.invateBtn = Utils.castView(view, R.id.invateBtn, "field 'invateBtn'", ImageView.class);
    invateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lookme = Utils.findRequiredViewAsType(source, R.id.lookme, "field 'lookme'", TextView.class);
    target.reddian = Utils.findRequiredViewAsType(source, R.id.reddian, "field 'reddian'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before anything else, so a second unbind call hits
    // the guard instead of clearing fields twice.
    Button4WemanFragment target = this.target;
    // Calling unbind twice is a programming error and throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twenty-one fields lets the fragment drop its references to the view tree once
    // its view is destroyed.
    target.modifyBtn = null;
    target.header = null;
    target.name = null;
    target.sexImage = null;
    target.label = null;
    target.a = null;
    target.popo1 = null;
    target.b = null;
    target.popo2 = null;
    target.form1Btn = null;
    target.form2Btn = null;
    target.form3Btn = null;
    target.form4Btn = null;
    target.form5Btn = null;
    target.form6Btn = null;
    target.form7Btn = null;
    target.popo11 = null;
    target.popo22 = null;
    target.invateBtn = null;
    target.lookme = null;
    target.reddian = null;

    // Each anonymous listener captured the fragment, so removing it stops the views from keeping
    // the fragment reachable; the view field is then nulled as well.
    modifyBtnView.setOnClickListener(null);
    modifyBtnView = null;
    popo1View.setOnClickListener(null);
    popo1View = null;
    popo2View.setOnClickListener(null);
    popo2View = null;
    form1BtnView.setOnClickListener(null);
    form1BtnView = null;
    form2BtnView.setOnClickListener(null);
    form2BtnView = null;
    form3BtnView.setOnClickListener(null);
    form3BtnView = null;
    form4BtnView.setOnClickListener(null);
    form4BtnView = null;
    form5BtnView.setOnClickListener(null);
    form5BtnView = null;
    form6BtnView.setOnClickListener(null);
    form6BtnView = null;
    form7BtnView.setOnClickListener(null);
    form7BtnView = null;
    invateBtnView.setOnClickListener(null);
    invateBtnView = null;
  }
}
