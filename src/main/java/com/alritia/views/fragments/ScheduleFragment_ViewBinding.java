/*
 * Attaches ScheduleFragment's pager and day panel fields to views in its inflated layout and
 * clears those fields again on unbind.
 */
package com.alritia.views.fragments;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class ScheduleFragment_ViewBinding<T extends ScheduleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ScheduleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.scheduleVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.scheduleVerticalViewPager, "field 'scheduleVerticalViewPager'", ViewPager.class);
    target.dayPanelRoot = Utils.findRequiredViewAsType(source, R.id.day_panel_root, "field 'dayPanelRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws; ScheduleFragment calls it once per view, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scheduleVerticalViewPager = null;
    target.dayPanelRoot = null;

    this.target = null;
  }
}
