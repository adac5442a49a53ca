/*
 * Connects SignInSignUpFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and attaches click listeners to the signup and
 * login buttons that forward to onViewClicked. Both button views are kept so unbind can detach
 * their listeners. unbind also nulls the fragment's fields and the target, so a second call
 * throws.
 */
package com.alritia.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.CustomTextViewHeading;

public class SignInSignUpFragment_ViewBinding<T extends SignInSignUpFragment> implements Unbinder {
    protected T target;

    private View view2131296809;
    private View view2131297162;

    public SignInSignUpFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // ButterKnife throws if the id is absent or the view is of another type, naming the quoted
        // field in the message.
        target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", CustomTextViewHeading.class);
        target.logoDivider = Utils.findRequiredViewAsType(source, R.id.logo_divider, "field 'logoDivider'", ImageView.class);
        target.signupText = Utils.findRequiredViewAsType(source, R.id.signup_text, "field 'signupText'", CustomTextViewHeading.class);
        target.signupDivider = Utils.findRequiredViewAsType(source, R.id.signup_divider, "field 'signupDivider'", ImageView.class);
        // signup_btn both fills a field and gets a listener, so it is found untyped first, then
        // cast separately.
        view = Utils.findRequiredView(source, R.id.signup_btn, "field 'signupBtn' and method 'onViewClicked'");
        target.signupBtn = Utils.castView(view, R.id.signup_btn, "field 'signupBtn'", LinearLayout.class);
        view2131297162 = view;
        // The debouncing listener ignores rapid repeat clicks, so onViewClicked cannot fire twice
        // for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // login_btn has no field, only a click handler, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
        view2131296809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loginText = null;
        target.logoDivider = null;
        target.signupText = null;
        target.signupDivider = null;
        target.signupBtn = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment held by
        // the button views.
        view2131297162.setOnClickListener(null);
        view2131297162 = null;
        view2131296809.setOnClickListener(null);
        view2131296809 = null;

        this.target = null;
    }
}
