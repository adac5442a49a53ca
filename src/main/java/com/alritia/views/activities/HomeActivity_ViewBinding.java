/*
 * Butter Knife binder for HomeActivity. The constructor looks up six views and assigns them to the
 * activity's fields, then attaches a debouncing click listener to nine more views, all of which
 * call onNavOptionClick. Those nine views are kept in fields so that unbind() can detach each
 * listener. unbind() then nulls the activity fields and its own reference, and a second call
 * throws.
 */
package com.alritia.views.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

import me.relex.circleindicator.CircleIndicator;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  private View navCrossView;

  private View navHomeView;

  private View navFriendsView;

  private View navFavWorkoutCassView;

  private View navExerciseLibView;

  private View navMoreFromCassView;

  private View navProfileView;

  private View navProgramView;

  private View emptyAreaView;

  /**
   * Each lookup is "required": if an id is missing from the inflated layout, binding throws
   * instead of leaving a null field. The description strings name the field or method in that
   * error.
   */
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // These six assignments write directly into HomeActivity's fields, so they cannot be private
    // there.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.coachmarkPager = Utils.findRequiredViewAsType(source, R.id.coachmark_pager, "field 'coachmarkPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", CircleIndicator.class);
    target.coachMarkLayout = Utils.findRequiredViewAsType(source, R.id.coach_mark_layout, "field 'coachMarkLayout'", LinearLayout.class);
    // One local variable is reused for each clickable view. Each value is copied into its own
    // field before the listener is attached, and unbind() needs those fields.
    View view;
    // All nine listeners call the same method. It receives the clicked view, so it can tell them
    // apart by that view, including the empty area at the end.
    view = Utils.findRequiredView(source, R.id.nav_cross, "method 'onNavOptionClick'");
    navCrossView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled, so
    // a fast double tap triggers one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavOptionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_home, "method 'onNavOptionClick'");
    navHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavOptionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_friends, "method 'onNavOptionClick'");
    navFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavOptionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_fav_workout_cass, "method 'onNavOptionClick'");
    navFavWorkoutCassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavOptionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_exerciseLib, "method 'onNavOptionClick'");
    navExerciseLibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavOptionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_more_from_cass, "method 'onNavOptionClick'");
    navMoreFromCassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavOptionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_profile, "method 'onNavOptionClick'");
    navProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavOptionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_program, "method 'onNavOptionClick'");
    navProgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavOptionClick(clickedView);
      }
    });
    // The empty area is wired to the same handler as the navigation items, so a tap outside the
    // menu entries also reaches onNavOptionClick.
    view = Utils.findRequiredView(source, R.id.empty_area, "method 'onNavOptionClick'");
    emptyAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavOptionClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise hit null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the views be released along with the layout.
    target.toolbar = null;
    target.navView = null;
    target.drawerLayout = null;
    target.coachmarkPager = null;
    target.circlePageIndicator = null;
    target.coachMarkLayout = null;

    // Each listener is cleared before its field is nulled. The anonymous listeners hold the
    // target, so this breaks the view-to-activity reference.
    navCrossView.setOnClickListener(null);
    navCrossView = null;
    navHomeView.setOnClickListener(null);
    navHomeView = null;
    navFriendsView.setOnClickListener(null);
    navFriendsView = null;
    navFavWorkoutCassView.setOnClickListener(null);
    navFavWorkoutCassView = null;
    navExerciseLibView.setOnClickListener(null);
    navExerciseLibView = null;
    navMoreFromCassView.setOnClickListener(null);
    navMoreFromCassView = null;
    navProfileView.setOnClickListener(null);
    navProfileView = null;
    navProgramView.setOnClickListener(null);
    navProgramView = null;
    emptyAreaView.setOnClickListener(null);
    emptyAreaView = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
