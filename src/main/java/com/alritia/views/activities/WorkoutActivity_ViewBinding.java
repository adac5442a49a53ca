/*
 * Looks up the workout screen's child views inside a given root view and stores them in fields of
 * the WorkoutActivity target. Clicks on the favourite, non-favourite, bottom scroll view, bottom
 * icon, exercise and back views all go to the target's single onViewClicked(View) handler. The
 * constructor does all the binding, and unbind() later undoes it by nulling each target field,
 * removing every click listener it attached and dropping the target. Calling unbind() a second
 * time throws.
 */
package com.alritia.views.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.viewpagerTools.CustomViewPager;

import me.relex.circleindicator.CircleIndicator;

public class WorkoutActivity_ViewBinding<T extends WorkoutActivity> implements Unbinder {
  /**
   * Held until unbind() clears it; a null value here is how unbind() detects that it has already
   * run.
   */
  protected T target;

  /**
   * Each of these six fields keeps one view that received a click listener, so unbind() can reach
   * it again and detach the listener.
   */
  private View view2131296598;

  private View view2131296895;

  private View view2131296343;

  private View view2131296342;

  private View view2131296586;

  private View view2131296317;

  /**
   * Every lookup is required: a missing id makes ButterKnife throw an error that quotes the given
   * field or method description. The layout and the target's fields must therefore stay in step.
   */
  public WorkoutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerTextExName = Utils.findRequiredViewAsType(source, R.id.headerText_ex_name, "field 'headerTextExName'", AppCompatTextView.class);
    // A view that is both a field and a click target is found once, cast to the field's type, kept
    // for unbind(), and then given its listener.
    view = Utils.findRequiredView(source, R.id.fav_button, "field 'fav_button' and method 'onViewClicked'");
    target.fav_button = Utils.castView(view, R.id.fav_button, "field 'fav_button'", ImageView.class);
    view2131296598 = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once. The handler tells the sources apart by the view
    // it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nonfav_button, "field 'nonfav_button' and method 'onViewClicked'");
    target.nonfav_button = Utils.castView(view, R.id.nonfav_button, "field 'nonfav_button'", ImageView.class);
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoPager = Utils.findRequiredViewAsType(source, R.id.video_pager, "field 'videoPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView' and method 'onViewClicked'");
    target.bottomView = Utils.castView(view, R.id.bottomView, "field 'bottomView'", ScrollView.class);
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityStartWorkout = Utils.findRequiredViewAsType(source, R.id.activity_start_workout, "field 'activityStartWorkout'", LinearLayout.class);
    target.cardioContainer = Utils.findRequiredViewAsType(source, R.id.cardioContainer, "field 'cardioContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bottomIcon, "field 'bottomIcon' and method 'onViewClicked'");
    target.bottomIcon = Utils.castView(view, R.id.bottomIcon, "field 'bottomIcon'", ImageView.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exercise_button, "field 'exerciseButton' and method 'onViewClicked'");
    target.exerciseButton = Utils.castView(view, R.id.exercise_button, "field 'exerciseButton'", ImageView.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coachmarkPager = Utils.findRequiredViewAsType(source, R.id.coachmark_pager, "field 'coachmarkPager'", ViewPager.class);
    target.mcirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.mcirclePageIndicator, "field 'mcirclePageIndicator'", CircleIndicator.class);
    target.coachMarkLayout = Utils.findRequiredViewAsType(source, R.id.coach_mark_layout, "field 'coachMarkLayout'", LinearLayout.class);
    target.topbarLayout = Utils.findRequiredViewAsType(source, R.id.topbarLayout, "field 'topbarLayout'", RelativeLayout.class);
    // The back view is bound only for its click, so it has no target field and is reachable only
    // through the private field below.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guards against a second call, which would otherwise run into the view fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTextExName = null;
    target.fav_button = null;
    target.nonfav_button = null;
    target.videoPager = null;
    target.bottomView = null;
    target.activityStartWorkout = null;
    target.cardioContainer = null;
    target.bottomIcon = null;
    target.exerciseButton = null;
    target.coachmarkPager = null;
    target.mcirclePageIndicator = null;
    target.coachMarkLayout = null;
    target.topbarLayout = null;

    // Removing the listeners stops the anonymous listeners, which hold the target, from keeping
    // the activity reachable through its views.
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;

    this.target = null;
  }
}
