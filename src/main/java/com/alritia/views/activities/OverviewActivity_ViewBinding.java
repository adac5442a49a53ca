/*
 * Binds the eight views of OverviewActivity's layout into its fields. It attaches click listeners
 * that call the start, back and star handlers, and unbind() reverses both.
 */
package com.alritia.views.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * The type parameter lets the same binding serve OverviewActivity and any subclass of it.
 */
public class OverviewActivity_ViewBinding<T extends OverviewActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps a view that got a click listener, so unbind can detach that
   * listener later.
   */
  private View view2131296381;

  private View view2131296317;

  private View view2131297202;

  private View view2131297201;

  /**
   * The description strings are used in the error raised when a required view id is missing from
   * the inflated layout.
   */
  public OverviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_start_workout, "field 'button_start_workout' and method 'onOverViewClick'");
    target.button_start_workout = Utils.castView(view, R.id.button_start_workout, "field 'button_start_workout'", Button.class);
    view2131296381 = view;
    // The debouncing listener ignores a click that follows the previous one too quickly, so a
    // double tap starts the workout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOverViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onBackClick'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    // The list, pager, indicator and overlay only need field binding, since they have no click
    // handler.
    target.lvExp = Utils.findRequiredViewAsType(source, R.id.lvExp, "field 'lvExp'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.star_white, "field 'star_white' and method 'onStarWhite'");
    target.star_white = Utils.castView(view, R.id.star_white, "field 'star_white'", ImageView.class);
    view2131297202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarWhite();
      }
    });
    view = Utils.findRequiredView(source, R.id.star_red, "field 'star_red' and method 'onStarRed'");
    target.star_red = Utils.castView(view, R.id.star_red, "field 'star_red'", ImageView.class);
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarRed();
      }
    });
    target.coachmarkPager = Utils.findRequiredViewAsType(source, R.id.coachmark_pager, "field 'coachmarkPager'", ViewPager.class);
    target.mcirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.mcirclePageIndicator, "field 'mcirclePageIndicator'", CircleIndicator.class);
    target.coachMarkLayout = Utils.findRequiredViewAsType(source, R.id.coach_mark_layout, "field 'coachMarkLayout'", LinearLayout.class);
  }

  /**
   * Clears all eight fields and the four listeners. A second call throws because target is already
   * null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button_start_workout = null;
    target.backBtn = null;
    target.lvExp = null;
    target.star_white = null;
    target.star_red = null;
    target.coachmarkPager = null;
    target.mcirclePageIndicator = null;
    target.coachMarkLayout = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // listener objects.
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131297202.setOnClickListener(null);
    view2131297202 = null;
    view2131297201.setOnClickListener(null);
    view2131297201 = null;

    this.target = null;
  }
}
