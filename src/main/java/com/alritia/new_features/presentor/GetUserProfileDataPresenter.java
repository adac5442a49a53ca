/*
 * Loads the signed-in user's own profile, updates two stored preferences from it, and passes the
 * parsed GetUserProfileResponse to a GetUserProfileDataInteractor. getProfileData reads both the
 * token and the stored user id, enqueues the request and returns. On a 2xx reply the body is
 * parsed with Gson, then read again as raw JSON to fill the plan-specific workout summary. That
 * second read also writes the last workout time and the completed workout count into preferences.
 * Only then is OnSuccess or onError chosen, and failures in the middle step are swallowed so they
 * never block that choice.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetUserProfileDataInteractor;
import com.alritia.new_features.model.GetUserProfileResponse;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserProfileDataPresenter {
    public void getProfileData(final Context context, final GetUserProfileDataInteractor getUserProfileDataInteractor) {
        String user_token = PreferenceConnector.readString("user_token", "", context);
        String user_id = PreferenceConnector.readString("user_id", "", context);
        // Uses the same getProfileData endpoint as GetOtherUserProfilePresenter, but the id comes
        // from the stored user_id preference instead of a parameter.
        final Call<ResponseBody> checkUserCall = ApiClient.getInstance().getApiService().getProfileData(user_token, user_id);
        checkUserCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {
                        String jsonResponseString = response.body().string();
                        AppMethods.showLog("GEt PROFILE====", jsonResponseString);
                        GetUserProfileResponse getProfileResponse = gson.fromJson(jsonResponseString, GetUserProfileResponse.class);

                        try{

                            // The steps in this block run in order and stop at the first
                            // exception. For example, if the summary array is empty,
                            // getJSONObject(0) throws and neither preference is written.
                            JSONObject jsonObject = new JSONObject(jsonResponseString).getJSONObject("user");
                            if(jsonObject.getJSONObject("profile").has("latest_workout_summary_" + getProfileResponse.getUser().getProfile().getActive_plan_key()))
                            {
                                // Example: active plan key "p1" copies
                                // profile.latest_workout_summary_p1 into the profile's summary
                                // field. The array parse below depends on this copy happening
                                // first.
                                getProfileResponse.getUser().getProfile().setLatest_workout_summary(jsonObject.getJSONObject("profile").getString("latest_workout_summary_" + getProfileResponse.getUser().getProfile().getActive_plan_key()));
                            }
                            // The summary is a string holding a JSON array, and its first element
                            // must contain lastWorkoutTime. If the plan-specific key was absent,
                            // this parses whatever value Gson set, and a null or non-array value
                            // throws.
                            JSONArray  lastworkourtime= new JSONArray(getProfileResponse.getUser().getProfile().getLatest_workout_summary());
                            System.out.println("....aaaa..."+lastworkourtime.getJSONObject(0).getString("lastWorkoutTime"));
                            // lastworkouttime is written before completed_workout is read, so a
                            // missing completed_workout still leaves lastworkouttime updated.
                            PreferenceConnector.writeString("lastworkouttime",lastworkourtime.getJSONObject(0).getString("lastWorkoutTime"), context);
                            // completed_workout is read from the raw profile object and stored as
                            // text; org.json's getString turns a number such as 12 into "12".
                            PreferenceConnector.writeString("completeworkouttime",jsonObject.getJSONObject("profile").getString("completed_workout")+"", context);
                        }catch (Exception i){

                        }

                        // The success check runs after the preference writes, so the stored values
                        // reflect this reply even when the flag is false.
                        if (getProfileResponse.isSuccess()) {
                            getUserProfileDataInteractor.OnSuccess(getProfileResponse);
                        } else {
                            getUserProfileDataInteractor.onError(getProfileResponse.getError());
                        }
                    } else {
                        getUserProfileDataInteractor.onError("Something went wrong");

                    }

                } catch (Exception e) {
                    // Exceptions are printed and reported with a generic message.
                    e.printStackTrace();
                    getUserProfileDataInteractor.onError("Something went wrong");
                }
            }


            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    getUserProfileDataInteractor.onError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    getUserProfileDataInteractor.onError("Something went wrong with the connection. Please try again later.");
                }
            }
        });

    }
}
