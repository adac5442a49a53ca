/*
 * Makes the logged-in user follow another user from search results. follow reads the token and
 * user_id preferences, has creatJson build {trainer_id, userfollow:{follower, following}}, and
 * posts it through follow_user. The result is reported to a UserSearchFollowUserInteractor.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.UserSearchFollowUserInteractor;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSearchFollowPresenter {

    public void follow(final Context context, final String followerId, final UserSearchFollowUserInteractor followUserInteractor) {
        String token = PreferenceConnector.readString("user_token", "", context);
        String userId = PreferenceConnector.readString("user_id", "", context);
        // trainer_id is a fixed literal here rather than a preference. The stored user id goes
        // under follower, and the followerId argument goes under following.
        ApiClient.getInstance().getApiService().follow_user(token, RequestBody.create(MediaType.parse("application/json"), creatJson("5aa6e4c527d727022ed0a9a8", userId, followerId).toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    // A 2xx status alone means success, reported with the label "follow". A
                    // non-2xx status or any exception while reading the body gives the generic
                    // error.
                    if (response.isSuccessful()){

                        String responsedata = response.body().string();
                        followUserInteractor.OnUserSearchSuccess("follow");
                        AppMethods.showLog("GEt PROFILE====", responsedata);
                    } else {
                        followUserInteractor.onUserSearchFollowError("Something went wrong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    followUserInteractor.onUserSearchFollowError("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A timeout and any other transport failure get different messages, as in the
                // other presenters.
                if (t instanceof SocketTimeoutException) {
                    followUserInteractor.onUserSearchFollowError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    followUserInteractor.onUserSearchFollowError("Something went wrong with the connection. Please try again later.");
                }

            }
        });
    }

    /**
     * Nests the two ids under userfollow beside the root-level trainer_id. If a put throws, the
     * exception is only printed and the object is returned partly filled.
     */
    private JSONObject creatJson(String trainerId, String follower, String following) {

        JSONObject jsonObject = new JSONObject();
        JSONObject animalJsonObject = new JSONObject();
        try {
            jsonObject.put("trainer_id", trainerId);
            animalJsonObject.put("follower", follower);
            animalJsonObject.put("following", following);
            jsonObject.put("userfollow", animalJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
