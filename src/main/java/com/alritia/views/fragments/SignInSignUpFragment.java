/*
 * Shows a two-tab sign-in/sign-up switcher. On view creation the login tab is highlighted, and a
 * click on either button recolours both labels, shows only the chosen tab's divider, and pushes
 * the matching fragment through FragmentHandler. The view fields are filled by ButterKnife in
 * onCreateView and cleared in onDestroyView, so they are usable only between those two calls.
 */
package com.alritia.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alritia.R;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.views.custom_widgets.CustomTextViewHeading;

public class SignInSignUpFragment extends Fragment {
    private View root;
    Unbinder unbinder;

    // Bound by SignInSignUpFragment_ViewBinding
    CustomTextViewHeading loginText;
    ImageView logoDivider;
    CustomTextViewHeading signupText;
    ImageView signupDivider;
    LinearLayout signupBtn;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_sign_in_sign_up, container, false);
        // Setting any listener also makes the root clickable, which is what lets it swallow
        // touches.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks so they do not reach the views underneath
            }
        });
        // Must run after inflation because the binding looks views up by id inside root; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);


        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts in the login-selected state, the same styling the login_btn case applies.
        loginText.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        logoDivider.setVisibility(View.VISIBLE);
        signupText.setTextColor(getContext().getResources().getColor(R.color.white));
        signupDivider.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and button listeners; calling it twice would throw
        // IllegalStateException from the binding.
        unbinder.unbind();
    }

    /**
     * Reached through the binding's debounced listeners on login_btn and signup_btn; any other id
     * matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                loginText.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                logoDivider.setVisibility(View.VISIBLE);
                signupText.setTextColor(getContext().getResources().getColor(R.color.white));
                signupDivider.setVisibility(View.INVISIBLE);
                try {
                    // Login uses addFragmentRight with tag "log_in" while signup uses addFragment
                    // with "sign_up"; if IllegalAccessException is thrown it is only printed and
                    // the tab styling already applied stays.
                    FragmentHandler.getInstance().addFragmentRight(getActivity(), LoginFragment.newInstance(), "log_in");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.signup_btn:
                loginText.setTextColor(getContext().getResources().getColor(R.color.white));
                logoDivider.setVisibility(View.INVISIBLE);
                signupText.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                signupDivider.setVisibility(View.VISIBLE);
                try {
                    FragmentHandler.getInstance().addFragment(getActivity(), SignupFragment.newInstance(), "sign_up");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
