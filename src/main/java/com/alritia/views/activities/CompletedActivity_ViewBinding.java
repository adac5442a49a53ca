/*
 * Connects a completed-workout layout to its activity. The constructor looks up each required view
 * under source, stores it in the matching field of target, and attaches click handlers that
 * forward to target's methods. unbind reverses every step. Each view that has a click handler is
 * also kept in a private view field, because four of them (back, write-review, done text, invite)
 * have no field on target and would otherwise be unreachable when the listeners are removed. The
 * constructor must finish before any bound field is read, and unbind may run only once per
 * instance.
 */
package com.alritia.views.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

import me.relex.circleindicator.CircleIndicator;

public class CompletedActivity_ViewBinding<T extends CompletedActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these eight fields holds one clickable view only so unbind can detach its listener;
   * all are null after unbind.
   */
  private View view2131296362;

  private View view2131296378;

  private View view2131297202;

  private View view2131297201;

  private View view2131296317;

  private View view2131297434;

  private View view2131297443;

  private View view2131296351;

  public CompletedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when no view
    // with this id exists under source; castView does the same if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.button_Share, "field 'button_Share' and method 'onShareClick'");
    target.button_Share = Utils.castView(view, R.id.button_Share, "field 'button_Share'", LinearLayout.class);
    view2131296362 = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, so a fast double tap does not
    // call onShareClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_progressPic, "field 'button_progressPic' and method 'onProgressClick'");
    target.button_progressPic = Utils.castView(view, R.id.button_progressPic, "field 'button_progressPic'", LinearLayout.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onProgressClick(clicked);
      }
    });
    // Views without a click handler are fetched and cast in one call and are not kept here, so
    // unbind only has to null their target field.
    target.workoutLabel = Utils.findRequiredViewAsType(source, R.id.workoutLabel, "field 'workoutLabel'", TextView.class);
    target.weekDayName = Utils.findRequiredViewAsType(source, R.id.weekDayName, "field 'weekDayName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.star_white, "field 'star_white' and method 'onStarWhite'");
    target.star_white = Utils.castView(view, R.id.star_white, "field 'star_white'", ImageView.class);
    view2131297202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The star handlers take no argument, so unlike the other handlers the clicked view is not
        // passed on.
        target.onStarWhite();
      }
    });
    view = Utils.findRequiredView(source, R.id.star_red, "field 'star_red' and method 'onStarRed'");
    target.star_red = Utils.castView(view, R.id.star_red, "field 'star_red'", ImageView.class);
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStarRed();
      }
    });
    target.coachmarkPager = Utils.findRequiredViewAsType(source, R.id.coachmark_pager, "field 'coachmarkPager'", ViewPager.class);
    target.mcirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.mcirclePageIndicator, "field 'mcirclePageIndicator'", CircleIndicator.class);
    target.coachMarkLayout = Utils.findRequiredViewAsType(source, R.id.coach_mark_layout, "field 'coachMarkLayout'", LinearLayout.class);
    // Only the click handler is bound for this view, and target has no field for it, so
    // view2131296317 is the only reference unbind can use to remove the listener.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_review, "method 'onWriteReviewClick'");
    view2131297434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWriteReviewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yourdoneText, "method 'onYourDoneClick'");
    view2131297443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onYourDoneClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInviteFriends, "method 'onInviteFriendsClick'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInviteFriendsClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button_Share = null;
    target.button_progressPic = null;
    target.workoutLabel = null;
    target.weekDayName = null;
    target.star_white = null;
    target.star_red = null;
    target.coachmarkPager = null;
    target.mcirclePageIndicator = null;
    target.coachMarkLayout = null;

    // Each anonymous listener captured target, so clearing the listeners breaks the link from the
    // views back to the activity.
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131297202.setOnClickListener(null);
    view2131297202 = null;
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131297434.setOnClickListener(null);
    view2131297434 = null;
    view2131297443.setOnClickListener(null);
    view2131297443 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;

    // Cleared last, so any later call hits the guard above.
    this.target = null;
  }
}
