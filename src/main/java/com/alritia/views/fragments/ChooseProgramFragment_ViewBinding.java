/*
 * Connects ChooseProgramFragment to its inflated layout by filling the done button and plan list
 * fields and sending done-button clicks to onClickedDone. unbind reverses all of this and may run
 * only once.
 */
package com.alritia.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class ChooseProgramFragment_ViewBinding<T extends ChooseProgramFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the done button so unbind can remove its click listener.
   */
  private View view2131296560;

  @UiThread
  public ChooseProgramFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, and the description string goes into the
    // error message.
    view = Utils.findRequiredView(source, R.id.doneBtn, "field 'doneBtn' and method 'onClickedDone'");
    target.doneBtn = Utils.castView(view, R.id.doneBtn, "field 'doneBtn'", ImageButton.class);
    view2131296560 = view;
    // The debouncing listener drops rapid repeated clicks, so one burst of taps starts one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedDone(p0);
      }
    });
    target.managePogramsRv = Utils.findRequiredViewAsType(source, R.id.managePogramsRv, "field 'managePogramsRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doneBtn = null;
    target.managePogramsRv = null;

    view2131296560.setOnClickListener(null);
    view2131296560 = null;

    this.target = null;
  }
}
