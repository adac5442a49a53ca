/*
 * Binds the fragment's three views from its inflated root and sends done-button taps to
 * onViewClicked. unbind undoes all of this and may run only once.
 */
package com.alritia.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class ManageProgramFragment_ViewBinding<T extends ManageProgramFragment> implements Unbinder {
  protected T target;

  private View doneBtnView;

  public ManageProgramFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no doneBtn, so a missing id fails at bind time
    // rather than on first use.
    view = Utils.findRequiredView(source, R.id.doneBtn, "field 'doneBtn' and method 'onViewClicked'");
    target.doneBtn = Utils.castView(view, R.id.doneBtn, "field 'doneBtn'", ImageButton.class);
    doneBtnView = view;
    // The debouncing listener stops rapid repeat taps from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.managePogramsRv = Utils.findRequiredViewAsType(source, R.id.managePogramsRv, "field 'managePogramsRv'", RecyclerView.class);
    target.below = Utils.findRequiredViewAsType(source, R.id.below, "field 'below'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doneBtn = null;
    target.managePogramsRv = null;
    target.below = null;

    // Removing the listener drops the button's reference to the fragment.
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;

    this.target = null;
  }
}
