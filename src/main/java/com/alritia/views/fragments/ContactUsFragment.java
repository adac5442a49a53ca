/*
 * Shows a contact screen with two buttons that slide in from opposite sides and a logo that opens
 * a web page. The binding class routes all three clicks to onViewClicked, which switches on the
 * view id. Both mail buttons call Utility.SendMail with the same recipient, subject and body
 * template, and the logo adds a WebViewFragment through FragmentHandler. Any exception thrown
 * there is caught and reported only in debug builds.
 */
package com.alritia.views.fragments;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.R;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.utility.Utility;

public class ContactUsFragment extends BaseFragment {

    private final String TAG = ContactUsFragment.class.getSimpleName();
    private View root;

    AppCompatTextView buttonAppSupport;
    AppCompatTextView buttonContactFt;
    LinearLayout plankLogo;

    Unbinder unbinder;

    //--------------------- LifeCycle Methods ---------------------//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes no arguments, so the fragment needs no bundle to be recreated.
     */
    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // Fills the two buttons and the logo field; onViewCreated animates them, so binding must
        // happen first.
        unbinder = ButterKnife.bind(this, root);
        // Consume clicks so they don't reach views underneath this fragment
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animateViews();
    }

    /**
     * slides the contact buttons in from the screen sides
     */
    private void animateViews() {
        // The left and right slide animations play at the same moment, so both buttons arrive
        // together.
        buttonAppSupport.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_screen_left));
        buttonContactFt.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_screen_right));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners, so later clicks no longer reach this
        // fragment.
        unbinder.unbind();
    }

    //----------------- Click Listeneres -----------------

    public void onViewClicked(View view) {
        // Exceptions from sending mail or the fragment transaction are swallowed. Release builds
        // log nothing and the user sees no message.
        try {
            switch (view.getId()) {
                case R.id.button_app_support:
                    // Both mail cases pass identical arguments, so the two buttons do the same
                    // thing.
                    Utility.SendMail(getProfileSettingsActivity(), " support@appmaker.example", "", "Dear Lift With Cass Team,\n \n\nMy problem with the app is:\n \n\nUsername/email:\n\nPhone Type:\n\nAndroid version:", "Lift With Cass Android App Support");
                    break;
                case R.id.button_contact_ft:
                    Utility.SendMail(getProfileSettingsActivity(), " support@appmaker.example", "", "Dear Lift With Cass Team,\n \n\nMy problem with the app is:\n \n\nUsername/email:\n\nPhone Type:\n\nAndroid version:", "Lift With Cass Android App Support");
                    break;
                case R.id.plankLogo:
                    // The web page is added as a new fragment under the tag "about_app_developers"
                    // in the profile settings activity.
                    FragmentHandler.getInstance().addFragment(getProfileSettingsActivity(), WebViewFragment.newInstance("http://appmaker.example/"), "about_app_developers");
                    break;
            }
        } catch (Exception e) {
            if (AppBuildConfiguration.debug) {
                e.printStackTrace();
                Log.e(TAG, "onViewClicked: " + e.getLocalizedMessage());
            }
        }
    }

}
