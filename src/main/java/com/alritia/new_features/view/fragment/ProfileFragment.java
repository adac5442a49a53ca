/*
 * Loads the signed-in user's community profile once the host activity exists, and fills the views
 * that findViews binds. onAttach binds the host as the listener, onCreateView inflates root, and
 * onActivityCreated then runs init, findViews, setListeners and setOperations in that order.
 * setOperations shows a progress dialog and asks the presenter for data, which answers through
 * OnSuccess or onError. After onDetach, a null mListener tells those callbacks that the screen is
 * gone. Taps on the counts read the stored user id and open that user's followers, followings or
 * posts.
 */
package com.alritia.new_features.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpFragment;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetUserProfileDataInteractor;
import com.alritia.new_features.model.GetUserProfileBean;
import com.alritia.new_features.model.GetUserProfileResponse;
import com.alritia.new_features.presentor.GetUserProfileDataPresenter;
import com.alritia.new_features.view.activity.CommunityHomeTabActivity;
import com.alritia.utility.Utility;
import com.alritia.views.fragments.BaseFragment;

import dmax.dialog.SpotsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's own profile: photo, name, follower/following/post counts, program, last
 * workout and streaks. The counts open the user's followers, followings and posts. The host
 * (HomeActivity, CommunityHomeTabActivity) gets the name for its header and the privacy status
 * for its public/private icon.
 */
public class ProfileFragment extends BaseFragment implements DefaultImpFragment, GetUserProfileDataInteractor, View.OnClickListener {

    /**
     * Set in onCreateView and then used for view lookups, click handling and snackbars.
     */
    private View root;
    private ImageView userImage;
    private TextView name;
    private TextView follower_tv;
    private TextView following_tv;
    private TextView post_tv;
    private TextView choose_program_name_tv;
    private TextView last_workout_tv;
    private TextView longest_streak_tv;
    private TextView complete_streak_tv;
    private TextView current_streak_tv;
    /**
     * Stays null when there is no network. Both callbacks dismiss it only if it exists.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the host from onAttach until onDetach. The presenter callbacks use its null state to
     * tell whether the fragment is still attached.
     */
    private OnProfileFragmentInteractionListener mListener;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Both arguments are unused: the profile shown is always the signed-in user's.
     */
    public static ProfileFragment newInstance(String param1, String param2) {
        return new ProfileFragment();
    }

    /**
     * Implemented by every host of this fragment.
     */
    public interface OnProfileFragmentInteractionListener {
        /**
         * Receives the profile name, which the host shows in its header.
         */
        void onProfileHeaderUpdate(String headerText);

        void onProfileFragmentInteraction(Uri uri);

        /**
         * Receives "public" when the server sends no privacy status, and otherwise the server's
         * value.
         */
        void onProfileHeaderUpdatePrivacy(String privacyStatus);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here at once, rather than later
        // inside a callback.
        if (context instanceof OnProfileFragmentInteractionListener) {
            mListener = (OnProfileFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnProfileFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host lets a reply that arrives after detach be ignored, instead of calling
        // into an activity that has gone.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_my_profile, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViews needs root from onCreateView, and setListeners and setOperations need the
        // views already found. OnSuccess also writes into these views.
        init();
        findViews(root);
        setListeners();
        setOperations();
    }

    @Override
    public void init() {

    }

    @Override
    public void findViews(View v) {
        userImage = (ImageView) v.findViewById(R.id.profile_Image);
        name = (TextView) v.findViewById(R.id.profile_name);
        follower_tv = (TextView) v.findViewById(R.id.follower_tv);
        following_tv = (TextView) v.findViewById(R.id.following_tv);
        post_tv = (TextView) v.findViewById(R.id.post_tv);
        choose_program_name_tv = (TextView) v.findViewById(R.id.choose_program_name);
        last_workout_tv = (TextView) v.findViewById(R.id.last_week_date_tv);
        longest_streak_tv = (TextView) v.findViewById(R.id.longest_streak_tv);
        complete_streak_tv = (TextView) v.findViewById(R.id.com_streak_tv);
        current_streak_tv = (TextView) v.findViewById(R.id.current_streak_tv);
    }

    @Override
    public void setListeners() {
        // The root takes stray taps so they do not reach the fragment underneath.
        root.setOnClickListener(this);
        root.findViewById(R.id.profile_follower_lin).setOnClickListener(this);
        root.findViewById(R.id.profile_following_lin).setOnClickListener(this);
        root.findViewById(R.id.profile_post_lin).setOnClickListener(this);
    }

    @Override
    public void setOperations() {
        // Without a network, no dialog is created and no request is sent, so the counts keep their
        // layout defaults.
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new GetUserProfileDataPresenter().getProfileData(getActivity(), this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    @Override
    public void OnSuccess(GetUserProfileResponse getUserProfileResponse) {
        // The dialog is closed before the attach check, so the spinner goes away even when the
        // result is dropped.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // The reply can arrive after the user left this screen.
        if (mListener == null) {
            return;
        }
        // The name, photo, plan and streaks come from this nested profile, while the three counts
        // come from the response itself.
        GetUserProfileBean profile = getUserProfileResponse.getUser().getProfile();
        mListener.onProfileHeaderUpdate(profile.getName());
        // Hosts compare the value with "private"; a missing value counts as public.
        mListener.onProfileHeaderUpdatePrivacy(TextUtils.isEmpty(profile.getPrivacy_status()) ? "public" : profile.getPrivacy_status());
        name.setText(profile.getName());
        // Glide.with(this) ties the load to this fragment's lifecycle, and a failed load shows
        // defaultimage.
        Glide.with(this)
                .load(profile.getImage())
                .centerCrop()
                .error(R.mipmap.defaultimage)
                .into(userImage);
        // The counts are ints, so a count missing from the JSON shows as "0".
        follower_tv.setText(String.valueOf(getUserProfileResponse.getFollowers()));
        following_tv.setText(String.valueOf(getUserProfileResponse.getFollowing()));
        post_tv.setText(String.valueOf(getUserProfileResponse.getCommunity_post_count()));
        // A null or empty plan name is shown as a blank line.
        choose_program_name_tv.setText(TextUtils.isEmpty(profile.getActive_plan_name()) ? "" : profile.getActive_plan_name());
        longest_streak_tv.setText(String.valueOf(profile.getLongest_streak_count()));
        complete_streak_tv.setText(String.valueOf(profile.getCompleted_workout()));
        current_streak_tv.setText(String.valueOf(profile.getCurrent_streak_count()));

        // The summary is a JSON array in a string; its first element is the latest workout,
        // shown e.g. as "Week 3 Day 2 Mar 05, 2019".
        if (!TextUtils.isEmpty(profile.getLatest_workout_summary())) {
            try {
                // A string that is not a JSON array, an empty array, or an element lacking one of
                // the three keys each throws JSONException.
                JSONObject object = new JSONArray(profile.getLatest_workout_summary()).getJSONObject(0);
                last_workout_tv.setText("Week " + object.getString("lastWorkoutWeek") + " Day " + object.getString("lastWorkoutDay") + " "
                        + Utility.dMonthYear(object.getString("lastWorkoutTime"), "MMM dd, yyyy"));
            } catch (JSONException e) {
                e.printStackTrace();
                // A broken summary shows the same text as a missing one.
                last_workout_tv.setText("No workouts completed yet");
            }
        } else {
            last_workout_tv.setText("No workouts completed yet");
        }
    }

    @Override
    public void onError(String error) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // The snackbar is shown only while attached, because getActivity returns null after
        // detach.
        if (mListener != null) {
            AppMethods.showSnakBar(root, getActivity(), error, Color.RED);
        }
    }

    @Override
    public void onClick(View v) {
        // The id is read on every tap and passed to both list fragments, so they show the
        // signed-in user's own lists. A tap on root matches no case and does nothing.
        String userId = PreferenceConnector.readString("user_id", "", getActivity());
        try {
            switch (v.getId()) {
                case R.id.profile_follower_lin:
                    FragmentHandler.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), FollowerFragment.newInstance(userId, ""), "followerfragment");
                    break;
                case R.id.profile_following_lin:
                    FragmentHandler.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), FollowingFragment.newInstance(userId, ""), "followingfragment");
                    break;
                case R.id.profile_post_lin:
                    // The community screen on the user's own posts tab.
                    Intent intent = new Intent(getActivity(), CommunityHomeTabActivity.class);
                    // Both extras are Strings, not a boolean and an int, so the receiver has to
                    // read them with getStringExtra.
                    intent.putExtra("my_social", "true");
                    intent.putExtra("my_social_tab", "2");
                    startActivity(intent);
                    break;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
