/*
 * Uploads the usage counters and dates kept by SharedPreferenceAnalyticsHandler to the server.
 * updateUserPrivacy reads the session token and has creatJson copy every analytics value from the
 * handler into a nested JSON body. It posts that body through the API's updateUserPrivacy
 * endpoint, the same call UpdateUserPrivacyPresenter uses for privacy changes. The result reaches
 * the AnalyticsApiInteactor as onAnalyticsSuccess or onAnalyticsFailure.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.SharedPreferenceAnalyticsHandler;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.AnalyticsApiInteactor;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateAnalyticsDataPresenter {

    public void updateUserPrivacy(final Context context, final AnalyticsApiInteactor getUserProfileDataInteractor) {
        String token = PreferenceConnector.readString("user_token", "", context);
        // The body is built on the calling thread before the call is enqueued, so the request
        // carries the values the handler holds at that moment. The token is passed as a separate
        // argument.
        ApiClient.getInstance().getApiService().updateUserPrivacy(token, RequestBody.create(MediaType.parse("application/json"), creatJson("5aa6e4c527d727022ed0a9a8",context).toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    // A 2xx status alone counts as success. The body is read only for the log, and
                    // onAnalyticsSuccess carries no data.
                    if (response.isSuccessful()){

                        String responsedata = response.body().string();
                        getUserProfileDataInteractor.onAnalyticsSuccess();
                        AppMethods.showLog("GEt PROFILE====", responsedata);
                    } else {
                        getUserProfileDataInteractor.onAnalyticsFailure("Something went wrong");
                    }
                } catch (Exception e) {
                    // The catch covers any exception, including a missing body, and reports the
                    // same generic text as a non-2xx status.
                    e.printStackTrace();
                    getUserProfileDataInteractor.onAnalyticsFailure("Something went wrong");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    // A timeout gets its own slow-connection message; every other failure gets the
                    // generic connection text.
                    getUserProfileDataInteractor.onAnalyticsFailure("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    getUserProfileDataInteractor.onAnalyticsFailure("Something went wrong with the connection. Please try again later.");
                }

            }
        });
    }

    /**
     * Produces {trainer_id, profile:{analytics:{...}}}, with every counter two levels down under
     * profile.analytics. Key names, including their mixed capitalisation, are sent exactly as
     * written, so renaming one changes what the server receives.
     */
    private JSONObject creatJson(String trainerId, Context context) {

        JSONObject jsonObject = new JSONObject();
        JSONObject animalJsonObject = new JSONObject();
        JSONObject objectAnalytics = new JSONObject();
        // The handler is taken from getInstance and bound to this context before any getter below
        // reads from it.
        SharedPreferenceAnalyticsHandler sharedPreferenceAnalyticsHandler = SharedPreferenceAnalyticsHandler.getInstance().initializeAppSharedPreference(context);
        try {
            // trainer_id sits at the root beside profile, not inside analytics.
            jsonObject.put("trainer_id", "5aa6e4c527d727022ed0a9a8");



            // Most screens are sent as a pair of keys, a count and a matching date, such as
            // overview_count with overview_date.
            objectAnalytics.put("overview_count",sharedPreferenceAnalyticsHandler.getOverviewCount());
            objectAnalytics.put("overview_date",sharedPreferenceAnalyticsHandler.getOverviewDate());
            objectAnalytics.put("circuit_count",sharedPreferenceAnalyticsHandler.getCircuitCount());
            objectAnalytics.put("circuit_date",sharedPreferenceAnalyticsHandler.getCircuitDate());
            objectAnalytics.put("exercise_count",sharedPreferenceAnalyticsHandler.getExerciseCount());
            objectAnalytics.put("exercise_date",sharedPreferenceAnalyticsHandler.getExerciseDate());
            // Save Skipped Count in Exercise Skipped Count.....
            objectAnalytics.put("exercise_skipped_count",sharedPreferenceAnalyticsHandler.getSkippedCount());
            objectAnalytics.put("complete_screen_count",sharedPreferenceAnalyticsHandler.getComScreenCount());
            objectAnalytics.put("complete_screen_date",sharedPreferenceAnalyticsHandler.getComScreenDate());
            objectAnalytics.put("exit_workout_count",sharedPreferenceAnalyticsHandler.getExitWrkoutCount());
            objectAnalytics.put("exit_workout_date",sharedPreferenceAnalyticsHandler.getExitWrkoutDate());
            objectAnalytics.put("skip_circuit_count",sharedPreferenceAnalyticsHandler.getSkipCktCount());
            objectAnalytics.put("skip_circuit_date",sharedPreferenceAnalyticsHandler.getSkipCktDate());
            // From here several counters have no date partner, for example
            // workouts_completed_count, favorite_workout_completed_count and
            // workouts_skipped_home_count.
            objectAnalytics.put("workouts_completed_count",sharedPreferenceAnalyticsHandler.getWorkoutCompleCount());
            objectAnalytics.put("favorite_workout_completed_count",sharedPreferenceAnalyticsHandler.getFavWrkoutComCount());
            objectAnalytics.put("workouts_skipped_home_count",sharedPreferenceAnalyticsHandler.getSkipWorkoutCnt());
            // This entry carries the value of getCompletedWeekDayLabel and is not part of a
            // count/date pair.
            objectAnalytics.put("workout_completed_last_week_day",sharedPreferenceAnalyticsHandler.getCompletedWeekDayLabel());
            objectAnalytics.put("progress_screen_count",sharedPreferenceAnalyticsHandler.getProgScreenCount());
            objectAnalytics.put("progress_screen_date",sharedPreferenceAnalyticsHandler.getProgScreenDate());
            objectAnalytics.put("manual_workouts_added_count",sharedPreferenceAnalyticsHandler.getManualWrkoutCount());
            objectAnalytics.put("appcommunity_screen_count",sharedPreferenceAnalyticsHandler.getSugaryCommCount());
            objectAnalytics.put("appcommunity_screen_date",sharedPreferenceAnalyticsHandler.getSugaryCommDate());
            objectAnalytics.put("usercommunity_screen_count",sharedPreferenceAnalyticsHandler.getCrew_comm_count());
            objectAnalytics.put("usercommunity_screen_date",sharedPreferenceAnalyticsHandler.getCrew_comm_date());
            // The follower and following totals are sent with no date key, as whatever the handler
            // currently holds.
            objectAnalytics.put("total_follower_count",sharedPreferenceAnalyticsHandler.getFollower_count());
            objectAnalytics.put("total_following_count",sharedPreferenceAnalyticsHandler.getFollowing_count());
            objectAnalytics.put("share_button_count",sharedPreferenceAnalyticsHandler.getShare_count());
            objectAnalytics.put("share_button_date",sharedPreferenceAnalyticsHandler.getShare_date());
            // Progress-picture counters: one for pictures taken, then one for each of three share
            // targets, each under its own key.
            objectAnalytics.put("progresspic_taken_count",sharedPreferenceAnalyticsHandler.getProgress_pic_taken_cnt());
            objectAnalytics.put("progresspic_shared_influencer_count",sharedPreferenceAnalyticsHandler.getInfluencer_count());
            objectAnalytics.put("progresspic_shared_instagram_count",sharedPreferenceAnalyticsHandler.getInsta_count());
            objectAnalytics.put("progresspic_shared_others_count",sharedPreferenceAnalyticsHandler.getShare_other_cnt());
            objectAnalytics.put("subscription_screen_count",sharedPreferenceAnalyticsHandler.getSubscription_cnt());
            // The subscription pair uses a key ending in lastviewed_date instead of the plain
            // _date suffix.
            objectAnalytics.put("subscription_screen_lastviewed_date",sharedPreferenceAnalyticsHandler.getSubscription_date());
            objectAnalytics.put("nutrition_meal_count",sharedPreferenceAnalyticsHandler.getNutrition_meal_cnt());
            // The four share counts cover before/after and single pictures, each shared to the app
            // community and to the user community. Their four dates follow in the same order.
            objectAnalytics.put("beforeAfter_Shared_AppCommunity_count", sharedPreferenceAnalyticsHandler.getBeforeAfterSharedAppCommCount());
            objectAnalytics.put("beforeAfter_Shared_UserCommunity_count", sharedPreferenceAnalyticsHandler.getBeforeAfterSharedUserCommCount());
            objectAnalytics.put("single_Shared_AppCommunity_count", sharedPreferenceAnalyticsHandler.getSingleSharedAppCommCount());
            objectAnalytics.put("single_Shared_UserCommunity_count", sharedPreferenceAnalyticsHandler.getSingleSharedUserCommCount());
            objectAnalytics.put("beforeAfter_Shared_AppCommunity_date", sharedPreferenceAnalyticsHandler.getBeforeAfterSharedAppCommDate());
            objectAnalytics.put("beforeAfter_Shared_UserCommunity_date", sharedPreferenceAnalyticsHandler.getBeforeAfterSharedUserCommDate());
            objectAnalytics.put("single_Shared_AppCommunity_date", sharedPreferenceAnalyticsHandler.getSingleSharedAppCommDate());
            objectAnalytics.put("single_Shared_UserCommunity_date", sharedPreferenceAnalyticsHandler.getSingleSharedUserCommDate());

            // The four pop-up challenge counters are sent without date keys.
            objectAnalytics.put("popUpChallenge_Screen1_Viewed_count", sharedPreferenceAnalyticsHandler.getPopupChallengeScreen1ViewCount());
            objectAnalytics.put("popUpChallenge_Joined_Selected_count", sharedPreferenceAnalyticsHandler.getPopupChallengeJoinSelectedCount());
            objectAnalytics.put("popUpChallenge_InviteScreen_Viewed_count", sharedPreferenceAnalyticsHandler.getPopupChallengeInviteScreenViewCount());
            objectAnalytics.put("popUpChallenge_InviteUsers_Clicked_count", sharedPreferenceAnalyticsHandler.getPopupChallengeInviteUserClickCount());




            // analytics is nested inside profile and profile inside the root, the same nesting
            // UpdateUserPrivacyPresenter uses for privacy_status.
            animalJsonObject.put("analytics", objectAnalytics);



            jsonObject.put("profile", animalJsonObject);
        } catch (JSONException e) {
            // A JSONException is only printed. Because profile is attached last, the returned
            // object can then lack profile entirely and carry only trainer_id.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
