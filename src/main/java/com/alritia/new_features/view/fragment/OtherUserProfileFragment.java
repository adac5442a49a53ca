/*
 * Shows another user's profile, loaded once over the network, to the person viewing it.
 * newInstance packs the user id, a follow status and an int count into the arguments, and onCreate
 * unpacks them. onActivityCreated finds the views, attaches click handlers, then starts the fetch.
 * The fetch hands this fragment to the presenter as its GetUserProfileDataInteractor. OnSuccess
 * fills the views, reports header data to the host activity and applies the privacy rules. Counter
 * clicks open the follower or following list or the community screen, and getvalues exposes the
 * header state gathered from the response.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpFragment;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetUserProfileDataInteractor;
import com.alritia.new_features.model.GetUserProfileResponse;
import com.alritia.new_features.presentor.GetOtherUserProfilePresenter;
import com.alritia.new_features.view.activity.CommunityHomeTabActivity;
import com.alritia.utility.Utility;
import com.alritia.views.custom_widgets.CircleImageView;
import com.alritia.views.fragments.BaseFragment;

import dmax.dialog.SpotsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows another user's profile.
 * Use the {@link OtherUserProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OtherUserProfileFragment extends BaseFragment implements DefaultImpFragment, GetUserProfileDataInteractor, View.OnClickListener {

    /**
     * ARG_PARAM2 holds the follow status, not the second positional argument of newInstance, and
     * ARG_PARAM3 holds the int count.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Id of the profile owner; the same id goes to the presenter, the follower and following
     * lists, and the community screen.
     */
    private String mUserIdParam1;

    private View root;
    /**
     * Stays empty until OnSuccess copies the profile name here for getvalues.
     */
    private String headerVal = "";

    CircleImageView userImage;
    TextView name;
    LinearLayout follower_lin;
    LinearLayout following_lin;
    LinearLayout post_lin;

    TextView follower_tv;
    TextView following_tv;
    TextView post_tv;

    /**
     * A fresh dialog is made for each fetch and dismissed in both OnSuccess and onError.
     */
    private AlertDialog alertDialog;
    private TextView choose_program_name_tv;

    TextView last_workout_tv;
    LinearLayout infoLin;
    RelativeLayout privacyMsgRel;
    TextView longest_streak_tv;
    TextView complete_streak_tv;
    TextView current_streak_tv;
    /**
     * Never shown on screen; it is forwarded to the host as the followerCount argument.
     */
    private int mParam3;
    private String followStatusParam;

    public OtherUserProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1
     * @return A new instance of fragment OtherUserProfileFragment.
     */
    public static OtherUserProfileFragment newInstance(String param1, int param3, String followstatus) {
        // For example, newInstance("42", 10, "1") stores "42" under param1, "1" under param2 and
        // 10 under param3.
        OtherUserProfileFragment fragment = new OtherUserProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, followstatus);
        args.putInt(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id and follow status stay null and the count stays 0.
        if (getArguments() != null) {
            mUserIdParam1 = getArguments().getString(ARG_PARAM1);
            followStatusParam = getArguments().getString(ARG_PARAM2);
            mParam3= getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_other_user_profile, container, false);
        return root;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {

        }
    }

    private OnOtherUserProfileInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time rather than later in
        // OnSuccess.
        if (context instanceof OnOtherUserProfileInteractionListener) {
            mListener = (OnOtherUserProfileInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViews must run before setListeners and setOperations, because both use views it
        // assigns and OnSuccess writes into them.
        init();
        findViews(root);
        setListeners();
        setOperations();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here is what makes a late OnSuccess return early.
        mListener = null;
    }

    @Override
    public void init() {

    }

    @Override
    public void findViews(View v) {
        userImage = (CircleImageView) v.findViewById(R.id.profile_Image);
        name = (TextView) v.findViewById(R.id.profile_name);
        follower_lin = (LinearLayout) v.findViewById(R.id.profile_follower_lin);
        following_lin = (LinearLayout) v.findViewById(R.id.profile_following_lin);
        post_lin = (LinearLayout) v.findViewById(R.id.profile_post_lin);

        follower_tv = (TextView) v.findViewById(R.id.follower_tv);
        following_tv = (TextView) v.findViewById(R.id.following_tv);
        post_tv = (TextView) v.findViewById(R.id.post_tv);
        last_workout_tv = (TextView) v.findViewById(R.id.last_week_date_tv);
        choose_program_name_tv = v.findViewById(R.id.choose_program_name);
        infoLin = (LinearLayout) v.findViewById(R.id.history_lin_v);
        privacyMsgRel = (RelativeLayout) v.findViewById(R.id.privacy_msg_rel);
        longest_streak_tv = v.findViewById(R.id.longest_streak_tv);
        complete_streak_tv = v.findViewById(R.id.com_streak_tv);
        current_streak_tv = v.findViewById(R.id.current_streak_tv);


    }

    @Override
    public void setListeners() {
        // All three counters share onClick, which tells them apart by view id.
        follower_lin.setOnClickListener(this);
        following_lin.setOnClickListener(this);
        post_lin.setOnClickListener(this);
    }

    @Override
    public void setOperations() {
        getPrfileData();
    }

    /**
     * interface to call main activity methods
     */
    public interface OnOtherUserProfileInteractionListener {
        /**
         * OnSuccess passes "otherprofilefragment", the profile name, the follow status argument,
         * the user id, the trainer flag, the int argument as followerCount and a privacy status
         * that is never null.
         */
        void onOtherProfileHeaderUpdatePrivacy(String fragmentName, String name, String isfollowstatus, String id, boolean istrainer,int followerCount,String privacyStatus);
    }

    public void getPrfileData(){
        // When offline, a red snackbar appears, no request is sent, and the views keep their
        // inflated content.
        if (AppMethods.isNetworkAvailable(getActivity())) {
            // Each call replaces the field with a new dialog.
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            GetOtherUserProfilePresenter getOtherUserProfilePresenter = new GetOtherUserProfilePresenter();
            getOtherUserProfilePresenter.getProfileData(getActivity(), mUserIdParam1, this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }
    @Override
    public void OnSuccess(GetUserProfileResponse getUserProfileResponse) {
        // The dialog is dismissed before the listener check, so it does not stay on screen after a
        // detach.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // A profile that arrives after the user left the screen (onDetach) has nowhere to show.
        if (mListener == null) {
            return;
        }
        // The name and trainer flag are kept in fields so getvalues can return them later.
        headerVal = getUserProfileResponse.getUser().getProfile().getName();
        isTrainer = getUserProfileResponse.getUser().isIs_trainer();
        String privacyStatus;
        // A null privacy status becomes "", and any other value passes through unchanged.
        if(getUserProfileResponse.getUser().getProfile().getPrivacy_status()==null&&TextUtils.isEmpty(getUserProfileResponse.getUser().getProfile().getPrivacy_status())){
            privacyStatus="";
        }else{
            privacyStatus=getUserProfileResponse.getUser().getProfile().getPrivacy_status();
        }
        // The host is told before any view is filled, so its header updates even if a later step
        // throws.
        mListener.onOtherProfileHeaderUpdatePrivacy("otherprofilefragment", getUserProfileResponse.getUser().getProfile().getName(),followStatusParam,mUserIdParam1, getUserProfileResponse.getUser().isIs_trainer(),mParam3,privacyStatus);
        name.setText(getUserProfileResponse.getUser().getProfile().getName());
        PreferenceConnector.readString("user_image", "", getContext());
        // Glide ties the load to this fragment's lifecycle, and a failed load shows the default
        // image.
        Glide.with(this)
                .load(getUserProfileResponse.getUser().getProfile().getImage())
                .centerCrop()
                .error(R.mipmap.defaultimage)
                .into(userImage);
        // String.valueOf turns each count into text; passing an int straight to setText would be
        // read as a string resource id.
        follower_tv.setText(String.valueOf(getUserProfileResponse.getFollowers()));
        following_tv.setText(String.valueOf(getUserProfileResponse.getFollowing()));
        post_tv.setText(String.valueOf(getUserProfileResponse.getCommunity_post_count()));

        // An empty plan name clears the field instead of leaving the layout's text.
        if (!TextUtils.isEmpty(getUserProfileResponse.getUser().getProfile().getActive_plan_name())) {
            choose_program_name_tv.setText(getUserProfileResponse.getUser().getProfile().getActive_plan_name());
        } else {
            choose_program_name_tv.setText("");
        }

        // Appending "" turns each number into text for the same reason as the counts above.
        longest_streak_tv.setText(getUserProfileResponse.getUser().getProfile().getLongest_streak_count()+"");
        complete_streak_tv.setText(getUserProfileResponse.getUser().getProfile().getCompleted_workout()+"");
        current_streak_tv.setText(getUserProfileResponse.getUser().getProfile().getSkipped_workout()+"");

        // The summary is a JSON array in a string, and only its first element is read. For
        // lastWorkoutWeek 3 and lastWorkoutDay 2, the text is "Week 3 Day 2 " followed by
        // lastWorkoutTime formatted as "MMM dd, yyyy". An empty array or a missing key throws
        // JSONException, and the text then reads "No workouts completed yet".
        if (!TextUtils.isEmpty(getUserProfileResponse.getUser().getProfile().getLatest_workout_summary())) {
            try {
                JSONArray array=new JSONArray(getUserProfileResponse.getUser().getProfile().getLatest_workout_summary());
                JSONObject object=array.getJSONObject(0);
                last_workout_tv.setText("Week "+object.getString("lastWorkoutWeek")+" Day "+object.getString("lastWorkoutDay")+" "+Utility.dMonthYear(object.getString("lastWorkoutTime"), "MMM dd, yyyy"));
            } catch (JSONException e) {
                e.printStackTrace();
                last_workout_tv.setText("No workouts completed yet");
            }
        } else {
            last_workout_tv.setText("No workouts completed yet");
        }
        // With a null privacy status neither branch runs, so visibility, enabled state and colours
        // stay as the layout defines them.
        if (getUserProfileResponse.getUser().getProfile().getPrivacy_status()!=null){
            // Only the exact, case-sensitive value "private" hides the history, shows the privacy
            // message and disables and greys the three counters. Any other non-null value shows
            // the history and makes the counters clickable in the primary colour.
            if (getUserProfileResponse.getUser().getProfile().getPrivacy_status().equals("private")) {
                 infoLin.setVisibility(View.GONE);
                privacyMsgRel.setVisibility(View.VISIBLE);
                follower_lin.setEnabled(false);
                following_lin.setEnabled(false);
                post_lin.setEnabled(false);
                follower_lin.setClickable(false);
                following_lin.setClickable(false);
                post_lin.setClickable(false);
                follower_tv.setTextColor(getActivity().getResources().getColor(R.color.colorgrey_hint));
                following_tv.setTextColor(getActivity().getResources().getColor(R.color.colorgrey_hint));
                post_tv.setTextColor(getActivity().getResources().getColor(R.color.colorgrey_hint));

            }else{
                follower_tv.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                following_tv.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                post_tv.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                follower_lin.setEnabled(true);
                following_lin.setEnabled(true);
                post_lin.setEnabled(true);
                follower_lin.setClickable(true);
                following_lin.setClickable(true);
                post_lin.setClickable(true);
                infoLin.setVisibility(View.VISIBLE);
                privacyMsgRel.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onError(String error) {
        // Only the dialog is dismissed here, so the views keep whatever they showed before.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // Views with other ids fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.profile_follower_lin:
                try {
                    // Opens this user's follower list with an empty second argument under the tag
                    // "followerfragment". If FragmentHandler throws IllegalAccessException, the
                    // trace is printed and nothing opens.
                    FragmentHandler.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), FollowerFragment.newInstance(mUserIdParam1,""), "followerfragment");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.profile_following_lin:
                try {
                    // Same as the follower case, but opens the following list under the tag
                    // "followingfragment".
                    FragmentHandler.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), FollowingFragment.newInstance(mUserIdParam1,""), "followingfragment");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.profile_post_lin:
                // my_social and my_social_tab are sent as the strings "true" and "2", while
                // otherUserProfile is a boolean extra.
                Intent i = new Intent(getActivity(), CommunityHomeTabActivity.class);
                i.putExtra("my_social", "true");
                i.putExtra("my_social_tab", "2");
                i.putExtra("mUserIdParam1", mUserIdParam1);
                i.putExtra("otherUserProfile", true);
                getActivity().startActivity(i);
                break;
        }
    }
    /**
     * Set only in OnSuccess, so it reads false until a profile has loaded.
     */
    public boolean isTrainer;
    /**
     * Before OnSuccess, the bundle carries an empty headerVal and a false isTrainer. followStatus
     * and id come from the arguments.
     */
    public Bundle getvalues() {
        Bundle bundle = new Bundle();
        bundle.putString("headerVal", headerVal);
        bundle.putString("followStatus", followStatusParam);
        bundle.putString("id", mUserIdParam1);
        bundle.putBoolean("isTrainer", isTrainer);
        return bundle;
    }
}
