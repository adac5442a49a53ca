/*
 * Wires SignupFragment to its inflated layout. The constructor looks up each required view under
 * source and stores it in the target's fields. It gives the fb sign-up and register buttons
 * debounced listeners that both call onViewClicked with the tapped view. Those two views are also
 * kept here, so unbind can detach their listeners after it clears the target's fields.
 */
package com.alritia.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

/**
 * Binds SignupFragment's views and click handlers found under source; unbind() reverses all of it
 * and may run only once.
 */
public class SignupFragment_ViewBinding<T extends SignupFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener once the target's field has been nulled.
   */
  private View viewFbSignUp;

  private View viewRegister;

  @UiThread
  public SignupFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws at bind time, and the quoted text names the
    // field in that error.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", AppCompatEditText.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", AppCompatEditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", AppCompatEditText.class);
    target.userConfirmPassword = Utils.findRequiredViewAsType(source, R.id.user_confirm_password, "field 'userConfirmPassword'", AppCompatEditText.class);
    // Looked up first as a plain View, so the same reference can carry the listener and also be
    // cast to the field's type.
    view = Utils.findRequiredView(source, R.id.fb_sign_up_user_button, "field 'fbSignUpUserButton' and method 'onViewClicked'");
    target.fbSignUpUserButton = Utils.castView(view, R.id.fb_sign_up_user_button, "field 'fbSignUpUserButton'", LinearLayout.class);
    viewFbSignUp = view;
    // Butterknife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_user_button, "field 'registerUserButton' and method 'onViewClicked'");
    target.registerUserButton = Utils.castView(view, R.id.register_user_button, "field 'registerUserButton'", AppCompatButton.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.privacyPolicyText = Utils.findRequiredViewAsType(source, R.id.privacy_policy_text, "field 'privacyPolicyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userName = null;
    target.userEmail = null;
    target.userPassword = null;
    target.userConfirmPassword = null;
    target.fbSignUpUserButton = null;
    target.registerUserButton = null;
    target.privacyPolicyText = null;

    viewFbSignUp.setOnClickListener(null);
    viewFbSignUp = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;

    this.target = null;
  }
}
