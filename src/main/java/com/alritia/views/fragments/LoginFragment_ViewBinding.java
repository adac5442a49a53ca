/*
 * Connects a LoginFragment to its inflated layout. The constructor looks up in source the email
 * and password inputs, the forgot-password and privacy-policy texts, and the login and fb login
 * views, and stores them in the fragment's fields. It attaches click listeners that forward to
 * onViewClicked, or to onBackBtn for the back view. Views that carry a listener are also kept in
 * this binding's own fields so unbind can detach them; unbind must run once, and it clears the
 * target and every reference.
 */
package com.alritia.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from this view; the same holds for the three view
   * fields below.
   */
  private View view2131296636;

  private View view2131296812;

  private View view2131296601;

  private View view2131296322;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with this description string if the id is missing or the view
    // has another type, so a layout change fails here rather than as a later null field.
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", AppCompatEditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_password_text_btn, "field 'forgotPasswordTextBtn' and method 'onViewClicked'");
    target.forgotPasswordTextBtn = Utils.castView(view, R.id.forgot_password_text_btn, "field 'forgotPasswordTextBtn'", AppCompatTextView.class);
    view2131296636 = view;
    // The three clickable views share onViewClicked, which must tell them apart by the clicked
    // view's id; the debouncing listener drops a repeat tap that arrives before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.privacyPolicyText = Utils.findRequiredViewAsType(source, R.id.privacy_policy_text, "field 'privacyPolicyText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.login_user_button, "field 'loginUserButton' and method 'onViewClicked'");
    target.loginUserButton = Utils.castView(view, R.id.login_user_button, "field 'loginUserButton'", AppCompatButton.class);
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_login_user_button, "field 'fbLoginUserButton' and method 'onViewClicked'");
    target.fbLoginUserButton = Utils.castView(view, R.id.fb_login_user_button, "field 'fbLoginUserButton'", LinearLayout.class);
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back view is bound only to onBackBtn and gets no field on the fragment, so only its
    // listener is tracked here.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userEmail = null;
    target.userPassword = null;
    target.forgotPasswordTextBtn = null;
    target.privacyPolicyText = null;
    target.loginUserButton = null;
    target.fbLoginUserButton = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference
    // target.
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;

    this.target = null;
  }
}
