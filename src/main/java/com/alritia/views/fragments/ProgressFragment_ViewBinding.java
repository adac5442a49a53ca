/*
 * Connects ProgressFragment's view fields to views in its inflated layout and routes clicks on the
 * workout-history row to onViewClicked. The constructor does every lookup at once when the
 * fragment calls ButterKnife.bind, and unbind reverses each step when the fragment calls it from
 * onDestroyView.
 */
package com.alritia.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.alritia.R;

public class ProgressFragment_ViewBinding<T extends ProgressFragment> implements Unbinder {
  protected T target;

  private View view2131297430;

  /**
   * Looks up each required view by id and casts it to the field type; ButterKnife throws if the
   * layout lacks one, naming the field in the message.
   */
  public ProgressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.completed_workout = Utils.findRequiredViewAsType(source, R.id.completed_workout, "field 'completed_workout'", TextView.class);
    target.skipped_workout = Utils.findRequiredViewAsType(source, R.id.skipped_workout, "field 'skipped_workout'", TextView.class);
    target.streak_value = Utils.findRequiredViewAsType(source, R.id.streak_value, "field 'streak_value'", TextView.class);
    target.longest_streak = Utils.findRequiredViewAsType(source, R.id.longest_streak, "field 'longest_streak'", TextView.class);
    target.progressCalender = Utils.findRequiredViewAsType(source, R.id.progress_calender, "field 'progressCalender'", CompactCalendarView.class);
    target.monthLabel = Utils.findRequiredViewAsType(source, R.id.calender_month_label_text, "field 'monthLabel'", TextView.class);
    // The row is kept so unbind can detach its listener; DebouncingOnClickListener drops clicks
    // that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.workout_history_lin, "method 'onViewClicked'");
    view2131297430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    // Nulling the fields stops the fragment from holding views after onDestroyView.
    target.completed_workout = null;
    target.skipped_workout = null;
    target.streak_value = null;
    target.longest_streak = null;
    target.progressCalender = null;
    target.monthLabel = null;

    view2131297430.setOnClickListener(null);
    view2131297430 = null;

    this.target = null;
  }
}
