/*
 * Binds and releases the views of a DayViewHolder: four text views, four buttons and one layout.
 * The constructor fetches each view by id from the source view, cast to the stated class. unbind
 * sets every field to null and then drops the target, so the holder no longer holds the inflated
 * views.
 */
package com.alritia.views.adapters;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class SchedulePagerAdapter$DayViewHolder_ViewBinding<T extends SchedulePagerAdapter.DayViewHolder> implements Unbinder {
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing from source or its view is not of the
   * requested class. The layout must therefore contain all nine ids, with completedDateText
   * requested as an AppCompatButton.
   */
  public SchedulePagerAdapter$DayViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.plan_name = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'plan_name'", AppCompatTextView.class);
    target.plan_day = Utils.findRequiredViewAsType(source, R.id.plan_day, "field 'plan_day'", AppCompatTextView.class);
    target.labeltv = Utils.findRequiredViewAsType(source, R.id.labeltv, "field 'labeltv'", AppCompatTextView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", AppCompatTextView.class);
    target.repeatWorkoutButton = Utils.findRequiredViewAsType(source, R.id.repeatWorkoutButton, "field 'repeatWorkoutButton'", AppCompatButton.class);
    target.startWorkoutButton = Utils.findRequiredViewAsType(source, R.id.startWorkoutButton, "field 'startWorkoutButton'", AppCompatButton.class);
    target.skipWorkoutButton = Utils.findRequiredViewAsType(source, R.id.skipWorkoutButton, "field 'skipWorkoutButton'", AppCompatButton.class);
    target.completedDateText = Utils.findRequiredViewAsType(source, R.id.completedDateText, "field 'completedDateText'", AppCompatButton.class);
    target.time_lay = Utils.findRequiredViewAsType(source, R.id.time_lay, "field 'time_lay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plan_name = null;
    target.plan_day = null;
    target.labeltv = null;
    target.text_time = null;
    target.repeatWorkoutButton = null;
    target.startWorkoutButton = null;
    target.skipWorkoutButton = null;
    target.completedDateText = null;
    target.time_lay = null;

    this.target = null;
  }
}
