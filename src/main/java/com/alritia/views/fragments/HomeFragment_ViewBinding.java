/*
 * Connects HomeFragment to its layout by filling its six view fields and sending clicks on the
 * bottom-selection image to onBottomSelection. That method takes no view, so the clicked view is
 * not passed on. unbind clears the fields and the listener and may run only once.
 */
package com.alritia.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * The bottom-selection image has no fragment field; it is kept here only so unbind can remove
   * its listener.
   */
  private View view2131296750;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // changed layout fails at bind time.
    target.collapseToolBar = Utils.findRequiredViewAsType(source, R.id.collapse_tool_bar, "field 'collapseToolBar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.containerList = Utils.findRequiredViewAsType(source, R.id.container_list, "field 'containerList'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mainScreen = Utils.findRequiredViewAsType(source, R.id.mainScreen, "field 'mainScreen'", LinearLayout.class);
    target.schedule_container = Utils.findRequiredViewAsType(source, R.id.schedule_container, "field 'schedule_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bottom_selection, "method 'onBottomSelection'");
    view2131296750 = view;
    // The debouncing listener drops quick repeated taps, so one burst of taps starts one smooth
    // scroll.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSelection();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collapseToolBar = null;
    target.appBarLayout = null;
    target.containerList = null;
    target.scrollView = null;
    target.mainScreen = null;
    target.schedule_container = null;

    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
