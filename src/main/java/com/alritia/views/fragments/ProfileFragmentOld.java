/*
 * A deprecated profile screen that shows the user's name and picture and their completed, skipped
 * and longest-streak workout counts. Each onResume refreshes the header from HomeScreenLogic and,
 * when a connection is available, POSTs the locally completed workouts to the profile endpoint. A
 * reply to that POST reaches onResult under SAVE_DATA, which calls getProfile to send a GET to the
 * same endpoint. The GET reply, under GETPROFILE, is parsed for the counts, which are shown and
 * partly written to preferences. The error callbacks do nothing, so a failed request leaves the
 * screen as it was and skips the follow-up GET.
 */
package com.alritia.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.WorkoutCompleted;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.plankk_operations_logics.HomeScreenLogic;
import com.alritia.plankk_operations_logics.logic_return_type.MenuProfileDetails;
import com.alritia.utility.Utility;
import com.alritia.views.activities.WorkoutHistoryActivity;
import com.alritia.views.custom_widgets.CustomTextViewHeading;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyServiceHandler;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Volley handler reports every reply back here through onResult, and the integer service id
 * sent with each request decides which branch handles it.
 */
@Deprecated
public class ProfileFragmentOld extends BaseFragment implements ServiceResponseCallback {
    private View root;
    /**
     * Service id for the POST of saved workouts; onResult answers it by starting the GET.
     */
    private static final int SAVE_DATA = 424;
    /**
     * Service id for the GET whose reply holds the streak and workout counts.
     */
    private static final int GETPROFILE = 425;
    Unbinder unbinder;
    @BindView(R.id.profile_image)
    CircularImageView profileImage;
    @BindView(R.id.text_completed)
    TextView completed_workout;
    @BindView(R.id.text_skipped)
    TextView skipped_workout;
    @BindView(R.id.text_longest_streak)
    TextView longest_streak;
    @BindView(R.id.profile_name)
    CustomTextViewHeading profileName;
    private static final String TAG = ProgressFragment.class.getSimpleName();

    @BindView(R.id.workout_history_rl)
    RelativeLayout rlWorkoutHistory;
    /**
     * Created in onResume just before saveWorkoutData, so callVolleyWebservice must not run before
     * onResume has run.
     */
    VolleyServiceHandler mVolleyServiceHandler;

    public static ProfileFragmentOld newInstance() {

        return new ProfileFragmentOld();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_profile, container, false);
        //===== block the click events
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Binding has to happen here, before onViewCreated calls settingProfileDetails, or the
        // view fields would still be null.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is also refreshed in onResume, so it is set on first display and again each
        // time the screen returns.
        settingProfileDetails();
    }

    @OnClick(R.id.workout_history_rl)
    public void rlWorkoutHistory() {
        startActivity(new Intent(getActivity(), WorkoutHistoryActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set before any network work starts, so it shows even when the device is
        // offline.
        settingProfileDetails();
        // A new handler is built on every resume and replaces the previous one.
        mVolleyServiceHandler = new VolleyServiceHandler(this);
        // This starts the chain POST, then GET, then the counts update; offline, nothing is sent
        // and the old counts stay on screen.
        saveWorkoutData();
    }

    /**
     * Save the data on our server
     */
    public void saveWorkoutData(){
        if(AlriTia.getInstance().getConnectionCheck()){
            JSONObject object=saveUserRequest();
            // The true flag asks the handler to show its loader while the request runs.
            callVolleyWebservice(SAVE_DATA,Urls.updateProfile,object,VolleyServiceHandler.METHOD_POST,true);
        }
    }


    /**
     * Writes the counts into the three text views and stores completed and skipped in preferences
     * as strings; currStreak is not shown.
     */
    private void onProgressLogic(int skipped, int currStreak, int longestStreak, int completed) {

        // Appending to "" turns the int into text; TextView.setText(int) would instead look up a
        // string resource with that id.
        completed_workout.setText(completed + "");
        longest_streak.setText(longestStreak + "");
        skipped_workout.setText(skipped + "");

        // Stored as text, so a count of 7 is saved as "7" under the key "COMPLETED".
        PreferenceConnector.writeString("COMPLETED", "" + completed, getActivity());
        PreferenceConnector.writeString("SKIPPED", "" +skipped, getActivity());

    }

    public void settingProfileDetails() {
        // performLogic returns a general result that is cast to MenuProfileDetails for this
        // operation name.
        MenuProfileDetails details = (MenuProfileDetails) new HomeScreenLogic("MENU_PROFILE_DETAILS",getActivity()).performLogic();
        String username = PreferenceConnector.readString("user_name", "", getActivity());
        String email    = PreferenceConnector.readString("user_email", "", getActivity());
        // On success the greeting uses the stored user_name, so an empty name gives just "Hi ". On
        // failure the name is cleared and the bg_home image is shown.
        if (details.isSuccess()) {

            profileName.setText("Hi " + username);
            // Glide.with(this) ties the load to the fragment's lifecycle; if the image fails to
            // load, bg_home is shown in its place.
            Glide.with(this).load(details.getImage()).centerCrop()
                    .error(R.mipmap.bg_home)
                    .into(profileImage);
        } else {
            profileName.setText("");
            profileImage.setImageResource(R.mipmap.bg_home);
        }
    }

    //Save the user profile method
    public JSONObject saveUserRequest(){

        //get the workout array
        ArrayList<WorkoutCompleted> completedList=Utility.getCompletedWorkouts();
        // The body has the shape {"token": user_token, "profile": {"app_version": ...,
        // "savedData_<plan_id>": list}}. On a JSONException the partly filled object is still
        // returned, never null.
        JSONObject object=null;
        try{
            object=new JSONObject();// main parent json
            JSONObject profile=new JSONObject();
            Gson gson = new Gson();
            // The completed list becomes a single JSON string, so the server receives it as one
            // string value rather than a nested array.
            String value = gson.toJson(completedList);  //serializing the workoutcompleted list
            // On a key not yet present, accumulate stores the value just as put would.
            profile.accumulate("app_version", "4.5.0");
            // The key carries the plan id, so plan "12" gives "savedData_12"; with no stored plan
            // id it is just "savedData_".
            profile.put("savedData_"+PreferenceConnector.readString("plan_id","",getActivity()),value);
            object.accumulate("token",PreferenceConnector.readString("user_token","",getActivity()));
            object.put("profile",profile);
        }catch(JSONException e){
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Hands the request to the handler created in onResume; the serviceId comes back unchanged in
     * the callbacks.
     */
    public void callVolleyWebservice(int serviceId, String url, JSONObject requestBodyJson, int method,boolean showLoader){
        mVolleyServiceHandler.jsonObjectResponse(url, requestBodyJson, method, serviceId,showLoader);
    }

    /**
     * Reads the saved workout history, falling back to an empty list when parsing fails, then
     * sends the profile GET if online.
     */
    private void getProfile() {
        List<WorkoutCompletedData> workoutCompletedDatas;

        try {
            workoutCompletedDatas = Utility.parseHistory(PreferenceConnector.readString("SAVE_WORKOUT_HISTORY", "", getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
            workoutCompletedDatas = new ArrayList<>();
        }

        // Both null and empty results end up as an empty list.
        if (workoutCompletedDatas != null && (!workoutCompletedDatas.isEmpty())) {

        } else {
            workoutCompletedDatas = new ArrayList<>();
        }

        // Checked again because connectivity can change between the POST and this follow-up.
        if (AlriTia.getInstance().getConnectionCheck()) {
            JSONObject object = saveUserRequest();
            // The token goes in the query string, so for a token "abc" the URL ends in
            // "?token=abc", and the same JSON body is still passed to the handler.
            callVolleyWebservice(GETPROFILE, (Urls.updateProfile) + "?token=" + PreferenceConnector.readString("user_token",
                    "", getActivity()), object, VolleyServiceHandler.METHOD_GET,true);
        }

    }

    @Override
    public void onResult(String response, int ServiceId) {
        // Raw responses are logged only in debug builds.
        if(AppBuildConfiguration.debug) {
            Log.d(TAG, "serviceID:::" + ServiceId + ":::" + response);
        }
        switch (ServiceId){
            case SAVE_DATA:
                  // Starting the GET only after the POST reply means the counts are read after the
                  // saved data has been sent.
                  getProfile();
                break;
            case GETPROFILE:
                try {
                    // Each count stays 0 when its key is missing, so a profile of
                    // {"completed_workout":5} shows 5 completed, 0 skipped and a streak of 0. A
                    // missing "user" or "profile" object, or a non-numeric count, throws and is
                    // caught below.
                    JSONObject workoutHistoryObject = new JSONObject(response);
                    int longestStreak = 0;
                    int currStreak = 0;

                    if (workoutHistoryObject.getJSONObject("user").getJSONObject("profile").has("longest_streak_count")) {
                        longestStreak = workoutHistoryObject.getJSONObject("user").getJSONObject("profile").getInt("longest_streak_count");
                    }
                    if (workoutHistoryObject.getJSONObject("user").getJSONObject("profile").has("current_streak_count")) {
                        currStreak = workoutHistoryObject.getJSONObject("user").getJSONObject("profile").getInt("current_streak_count");
                    }
                    int skipped =0;
                    if (workoutHistoryObject.getJSONObject("user").getJSONObject("profile").has("skipped_workout")) {
                        skipped = workoutHistoryObject.getJSONObject("user").getJSONObject("profile").getInt("skipped_workout");
                    }
                    int completed = 0;

                    if (workoutHistoryObject.getJSONObject("user").getJSONObject("profile").has("completed_workout")) {
                        completed = workoutHistoryObject.getJSONObject("user").getJSONObject("profile").getInt("completed_workout");
                    }
                    onProgressLogic(skipped, currStreak, longestStreak, completed);
                } catch (Exception e) {
                    // On any parse failure nothing is updated and the earlier counts remain.
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onError(String response, int ServiceId) {

    }

    @Override
    public void onException(String response, int ServiceId) {

    }

    @Override
    public void onNetworkError(String response, int ServiceId) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields and the click listener; a second unbind on the same
        // Unbinder throws IllegalStateException.
        unbinder.unbind();
    }
}
