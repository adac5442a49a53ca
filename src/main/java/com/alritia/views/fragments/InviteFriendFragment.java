/*
 * Shows an invite screen whose three buttons slide in when the view is created and, when tapped,
 * pass the chosen channel to AppMethods.sharewithFriends and then open a Facebook feed share, an
 * email composer or an SMS composer. ButterKnife fills the button fields and wires their clicks in
 * onCreateView and releases them in onDestroyView, so the buttons can be touched only between
 * those two calls. The Facebook SDK is initialized in onCreate, before any share dialog can be
 * built. The four service callbacks have empty bodies.
 */
package com.alritia.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.facebook.share.internal.ShareFeedContent;
import com.facebook.share.widget.ShareDialog;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.utility.Utility;
import com.alritia.views.custom_widgets.CustomButton;
import com.alritia.webservices.ServiceResponseCallback;

public class InviteFriendFragment extends BaseFragment implements ServiceResponseCallback {

    // Bound and wired to onViewClicked by InviteFriendFragment_ViewBinding
    CustomButton buttonFacebookInvite;
    CustomButton buttonEmailInvite;
    CustomButton buttonTextInvite;
    Unbinder unbinder;
    private View root;

    public static InviteFriendFragment newInstance() {
        return new InviteFriendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment creation, ahead of any tap, so the SDK is ready when doFBInvite
        // builds its ShareDialog.
        FacebookSdk.sdkInitialize(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_invite_friend, container, false);
        // Swallow clicks so they don't reach views underneath
        root.setOnClickListener(view -> { });
        // The button fields stay null until this call, so it must come before onViewCreated, where
        // animateViews dereferences them.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animateViews();
    }

    private void animateViews() {
        // Each button loads its own Animation instance, and the directions alternate left, right,
        // left down the column.
        buttonFacebookInvite.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_screen_left));
        buttonEmailInvite.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_screen_right));
        buttonTextInvite.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_screen_left));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the button fields and their listeners; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Reached through the debouncing listeners installed by the binding class; the clicked view's
     * id selects the channel, and any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_facebook_invite:

                // The "selecte_plan" preference is read fresh on each tap and falls back to an
                // empty string when unset; the three branches make the same call and differ only
                // in the channel name.
                AppMethods.sharewithFriends("Invite",
                        "Facebook",
                        "",
                        PreferenceConnector.readString("selecte_plan", "", getActivity()));
                // Runs after sharewithFriends and does its own connectivity check, so the
                // sharewithFriends call is made for Facebook even when offline.
                doFBInvite();
                break;
            case R.id.button_email_invite:

                AppMethods.sharewithFriends("Invite",
                        "Email",
                        "",
                        PreferenceConnector.readString("selecte_plan", "", getActivity()));
                // The message body is repeated word for word in the SMS branch, so changing the
                // invitation text means editing both branches.
                Utility.SendMail(getActivity(), "", "", "Check out the awesome new Lift With Cass App!\n\n"
                        + "Google Play Store:https://play.google.com/store/apps/details?id=com.alritia.version2" +
                        "\n\nApple App Store: https://itunes.apple.com/us/app/lift-with-cass/id1399605191?ls=1&mt=8",
                        "Lift With Cass App Invitation");

                break;
            case R.id.button_text_invite:

                AppMethods.sharewithFriends("Invite",
                        "SMS",
                        "",
                        PreferenceConnector.readString("selecte_plan", "", getActivity()));
                Utility.sendSMS(getActivity(), "", "Check out the awesome new Lift With Cass App!\n\n"
                        + "Google Play Store:https://play.google.com/store/apps/details?id=com.alritia.version2" +
                        "\n\nApple App Store: https://itunes.apple.com/us/app/lift-with-cass/id1399605191?ls=1&mt=8", root);
                break;
            default:
                break;
        }
    }

    private void doFBInvite() {
        // When there is no connection, no dialog is built and a snackbar anchored on the root view
        // shows the no_network string instead.
        if (AlriTia.getInstance().getConnectionCheck()) {
            ShareFeedContent content = new ShareFeedContent.Builder()
                    .setLinkName("Lift With Cass")
                    .setLinkDescription("Lift With Cass")
                    .setLink("https://play.google.com/store/apps/details?id=com.alritia.version2").build();

            ShareDialog shareDialog = new ShareDialog(getActivity());

            // FEED mode opens the feed dialog for the link content built above.
            shareDialog.show(content, ShareDialog.Mode.FEED);
        } else {
            Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
        }
    }


    @Override
    public void onResult(String result, int TAG) {

    }

    @Override
    public void onNetworkError(String networkError, int TAG) {

    }

    @Override
    public void onException(String exception, int TAG) {

    }

    @Override
    public void onError(String errorMessage, int TAG) {

    }
}
