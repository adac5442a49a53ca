/*
 * Connects an edit-profile layout to its activity by looking up 23 required views under source and
 * assigning each one to the matching field of target, with no click handlers attached. unbind
 * nulls those same 23 fields and then target, so an instance can be unbound only once. The views
 * themselves are left untouched.
 */
package com.alritia.views.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class EditProfileActivity_ViewBinding<T extends EditProfileActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call.
   */
  protected T target;

  /**
   * Lookups run in the order written. Each one throws IllegalStateException, quoting its field
   * description, if the id is absent under source or the view is not of the requested class.
   * Fields assigned before the failing lookup stay set.
   */
  public EditProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call combines the lookup with a checked cast, so a layout that declares this id as
    // another widget type fails here rather than at first use.
    target.buttonToolbarBack = Utils.findRequiredViewAsType(source, R.id.button_toolbar_back, "field 'buttonToolbarBack'", ImageView.class);
    target.textViewSaveProfile = Utils.findRequiredViewAsType(source, R.id.textView_save_profile, "field 'textViewSaveProfile'", TextView.class);
    target.editTextEditEmail = Utils.findRequiredViewAsType(source, R.id.editText_edit_email, "field 'editTextEditEmail'", EditText.class);
    target.editTextEditName = Utils.findRequiredViewAsType(source, R.id.editText_edit_name, "field 'editTextEditName'", EditText.class);
    target.imageViewUser = Utils.findRequiredViewAsType(source, R.id.imageView_user, "field 'imageViewUser'", ImageView.class);
    target.textViewEditHeight = Utils.findRequiredViewAsType(source, R.id.textView_edit_height, "field 'textViewEditHeight'", TextView.class);
    target.textViewEditStartingWeight = Utils.findRequiredViewAsType(source, R.id.textView_edit_starting_weight, "field 'textViewEditStartingWeight'", TextView.class);
    target.textViewEditCurrentWeight = Utils.findRequiredViewAsType(source, R.id.textView_edit_current_weight, "field 'textViewEditCurrentWeight'", TextView.class);
    target.textViewEditGoalWeight = Utils.findRequiredViewAsType(source, R.id.textView_edit_goal_weight, "field 'textViewEditGoalWeight'", TextView.class);
    target.textViewEditDob = Utils.findRequiredViewAsType(source, R.id.textView_edit_dob, "field 'textViewEditDob'", TextView.class);
    // The two top rows are LinearLayouts and the edit rows below are RelativeLayouts. Changing a
    // container type in the layout requires changing both the class argument here and the field
    // type on the activity.
    target.llTopHeight = Utils.findRequiredViewAsType(source, R.id.ll_topHeight, "field 'llTopHeight'", LinearLayout.class);
    target.llTopWeight = Utils.findRequiredViewAsType(source, R.id.ll_topWeight, "field 'llTopWeight'", LinearLayout.class);
    target.rlProfileImage = Utils.findRequiredViewAsType(source, R.id.rl_profile_image, "field 'rlProfileImage'", RelativeLayout.class);
    target.rlEditHeight = Utils.findRequiredViewAsType(source, R.id.rl_edit_height, "field 'rlEditHeight'", RelativeLayout.class);
    target.rlEditStartingWeight = Utils.findRequiredViewAsType(source, R.id.rl_edit_starting_weight, "field 'rlEditStartingWeight'", RelativeLayout.class);
    target.rlEditCurrentWeight = Utils.findRequiredViewAsType(source, R.id.rl_edit_current_weight, "field 'rlEditCurrentWeight'", RelativeLayout.class);
    target.rlEditGoalWeight = Utils.findRequiredViewAsType(source, R.id.rl_edit_goal_weight, "field 'rlEditGoalWeight'", RelativeLayout.class);
    target.rlEditDob = Utils.findRequiredViewAsType(source, R.id.rl_edit_dob, "field 'rlEditDob'", RelativeLayout.class);
    target.rlBottomHeight = Utils.findRequiredViewAsType(source, R.id.rl_bottom_height, "field 'rlBottomHeight'", RelativeLayout.class);
    target.rlBottomWeight = Utils.findRequiredViewAsType(source, R.id.rl_bottom_weight, "field 'rlBottomWeight'", RelativeLayout.class);
    target.textViewSelectHeight = Utils.findRequiredViewAsType(source, R.id.textView_select_height, "field 'textViewSelectHeight'", TextView.class);
    target.textViewSelectWeight = Utils.findRequiredViewAsType(source, R.id.textView_select_weight, "field 'textViewSelectWeight'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonToolbarBack = null;
    target.textViewSaveProfile = null;
    target.editTextEditEmail = null;
    target.editTextEditName = null;
    target.imageViewUser = null;
    target.textViewEditHeight = null;
    target.textViewEditStartingWeight = null;
    target.textViewEditCurrentWeight = null;
    target.textViewEditGoalWeight = null;
    target.textViewEditDob = null;
    target.llTopHeight = null;
    target.llTopWeight = null;
    target.rlProfileImage = null;
    target.rlEditHeight = null;
    target.rlEditStartingWeight = null;
    target.rlEditCurrentWeight = null;
    target.rlEditGoalWeight = null;
    target.rlEditDob = null;
    target.rlBottomHeight = null;
    target.rlBottomWeight = null;
    target.textViewSelectHeight = null;
    target.textViewSelectWeight = null;
    target.scrollView = null;

    // Cleared last, so a later call hits the guard above.
    this.target = null;
  }
}
