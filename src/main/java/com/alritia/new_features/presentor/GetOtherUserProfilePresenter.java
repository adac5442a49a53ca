/*
 * Loads the profile of a user chosen by id and hands the parsed GetUserProfileResponse to a
 * GetUserProfileDataInteractor. getProfileData enqueues an asynchronous call with the saved token
 * and returns at once. On a 2xx reply the body is first parsed by Gson, then parsed again as raw
 * JSON to copy one plan-specific field into the profile. Only after that is OnSuccess or onError
 * chosen from the success flag. HTTP errors, parse exceptions and transport failures are reported
 * through onError.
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOtherUserProfilePresenter {
    public void getProfileData(final Context context, String id, final GetUserProfileDataInteractor getUserProfileDataInteractor) {
        String user_token = PreferenceConnector.readString("user_token", "", context);
        final Call<ResponseBody> checkUserCall = ApiClient.getInstance().getApiService().getProfileData(user_token, id);
        checkUserCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {
                        String jsonResponseString = response.body().string();
                        AppMethods.showLog("GEt PROFILE====", jsonResponseString);
                        GetUserProfileResponse getProfileResponse = gson.fromJson(jsonResponseString, GetUserProfileResponse.class);

                        // This second pass is needed because the summary's JSON key depends on the
                        // active plan key, which a fixed Gson mapping cannot follow. Any exception
                        // here, such as a missing user or profile object, is swallowed, so the
                        // success check below still runs.
                        try{
                            JSONObject jsonObject = new JSONObject(jsonResponseString).getJSONObject("user");
                            // Example: with active plan key "p2" the key looked up is
                            // "latest_workout_summary_p2" inside user.profile. If that key is
                            // absent, the profile keeps whatever value Gson set.
                            if(jsonObject.getJSONObject("profile").has("latest_workout_summary_" + getProfileResponse.getUser().getProfile().getActive_plan_key()))
                            {
                                getProfileResponse.getUser().getProfile().setLatest_workout_summary(jsonObject.getJSONObject("profile").getString("latest_workout_summary_" + getProfileResponse.getUser().getProfile().getActive_plan_key()));
                            }
                        }catch (Exception e){

                        }
                        // The success flag is checked only after the summary copy, so OnSuccess
                        // always receives the profile with that field already filled when the key
                        // existed.
                        if (getProfileResponse.isSuccess()) {
                            getUserProfileDataInteractor.OnSuccess(getProfileResponse);
                        } else {
                            getUserProfileDataInteractor.onError(getProfileResponse.getError());
                        }
                    } else {
                        getUserProfileDataInteractor.onError("Something went wrong");

                    }

                } catch (Exception e) {
                    // Exceptions from parsing or from the interactor are printed and reported
                    // through onError.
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
