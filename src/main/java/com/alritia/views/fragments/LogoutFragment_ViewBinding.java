/*
 * Connects a LogoutFragment to its layout: the header text and the cancel and logout buttons are
 * looked up in source and stored in the fragment's fields. Both buttons get debounced listeners
 * that call onViewClicked, which tells them apart by id. The two button views are also held here
 * so unbind can detach their listeners before clearing every reference; a second unbind throws.
 */
package com.alritia.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class LogoutFragment_ViewBinding<T extends LogoutFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener; the same holds for the field below.
   */
  private View view2131296365;

  private View view2131296374;

  @UiThread
  public LogoutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textView_header, "field 'textViewHeader'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", AppCompatButton.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_logout, "field 'buttonLogout' and method 'onViewClicked'");
    target.buttonLogout = Utils.castView(view, R.id.button_logout, "field 'buttonLogout'", AppCompatButton.class);
    view2131296374 = view;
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
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewHeader = null;
    target.buttonCancel = null;
    target.buttonLogout = null;

    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;

    // Clearing target last makes the check above fail on any later call.
    this.target = null;
  }
}
