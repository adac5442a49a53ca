/*
 * A ButterKnife binding for ProfileFragmentOld. The constructor finds each annotated view in the
 * inflated layout by id, writes it into the fragment's package-visible fields, and wires the
 * workout history row to rlWorkoutHistory through a debouncing listener. unbind reverses this by
 * nulling those fields and removing the listener, and it refuses a second call.
 */
package com.alritia.views.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.CustomTextViewHeading;
import com.mikhaellopez.circularimageview.CircularImageView;

public class ProfileFragmentOld_ViewBinding<T extends ProfileFragmentOld> implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  protected T target;

  /**
   * Keeps the clickable row so unbind can detach its listener later.
   */
  private View view2131296578;

  public ProfileFragmentOld_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception if the id is missing from the layout or the view has
    // another type.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircularImageView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", CustomTextViewHeading.class);
    target.completed_workout = Utils.findRequiredViewAsType(source, R.id.text_completed, "field 'completed_workout'", TextView.class);
    target.skipped_workout = Utils.findRequiredViewAsType(source, R.id.text_skipped, "field 'skipped_workout'", TextView.class);
    target.longest_streak = Utils.findRequiredViewAsType(source, R.id.text_longest_streak, "field 'longest_streak'", TextView.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.workout_history_rl, "field 'rlWorkoutHistory' and method 'rlWorkoutHistory'");
    target.rlWorkoutHistory = Utils.castView(view, R.id.workout_history_rl, "field 'rlWorkoutHistory'", RelativeLayout.class);
    view2131296578 = view;
    // The debouncing listener suppresses rapid repeat taps, so the history screen is not opened
    // twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlWorkoutHistory();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profileImage = null;
    target.profileName = null;
    target.completed_workout = null;
    target.skipped_workout = null;
    target.longest_streak = null;
    target.rlWorkoutHistory = null;

    // Removing the listener drops the view's reference to the fragment so the fragment is not kept
    // alive.
    view2131296578.setOnClickListener(null);
    view2131296578 = null;

    this.target = null;
  }
}
