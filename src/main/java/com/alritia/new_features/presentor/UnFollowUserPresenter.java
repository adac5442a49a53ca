/*
 * Ends follow relationships on the server for the logged-in user. Both public methods read the
 * user_token and user_id preferences and call the same unfollow_user endpoint, passing the two ids
 * in opposite order. Each turns the result into FollowUserInteractor callbacks: a 2xx status gives
 * OnFollowSuccess with a fixed label, while a non-2xx status, any exception while reading the
 * body, or a transport failure gives onFollowError.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.FollowUserInteractor;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnFollowUserPresenter {

    /**
     * Sends the stored user id as the first id argument and trainerId as the second, and reports
     * success with the label "follow".
     */
    public void unfollow(final Context context, String trainerId, final FollowUserInteractor unfollowUserInteractor) {
        String token = PreferenceConnector.readString("user_token", "", context);
        String userId = PreferenceConnector.readString("user_id", "", context);
        ApiClient.getInstance().getApiService().unfollow_user(userId, trainerId,token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    // Success depends only on the HTTP status. The body is read just to be logged,
                    // so its content never changes the outcome.
                    if (response.isSuccessful()){

                        // A body that is missing or cannot be read throws inside the try and is
                        // reported as the generic error.
                        String responsedata = response.body().string();
                        unfollowUserInteractor.OnFollowSuccess("follow");
                        AppMethods.showLog("GEt PROFILE====", responsedata);
                    } else {
                         unfollowUserInteractor.onFollowError("Something went wrong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    unfollowUserInteractor.onFollowError("Something went wrong");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A SocketTimeoutException gets the slow-connection message; any other failure
                // gets a generic connection message.
                if (t instanceof SocketTimeoutException) {
                    unfollowUserInteractor.onFollowError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    unfollowUserInteractor.onFollowError("Something went wrong with the connection. Please try again later.");
                }

            }
        });
    }

    /**
     * Makes the same unfollow_user call as unfollow with the ids swapped, trainerId first and the
     * stored user id second, and reports success with the label "unfollow". If the preferences are
     * unset the ids are empty strings and the request is still sent.
     */
    public void deleteRequest(final Context context, String trainerId, final FollowUserInteractor unfollowUserInteractor) {
        String token = PreferenceConnector.readString("user_token", "", context);
        String userId = PreferenceConnector.readString("user_id", "", context);
        ApiClient.getInstance().getApiService().unfollow_user(trainerId, userId, token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    // Only the status code decides between the two callbacks, as in unfollow.
                    if (response.isSuccessful()){

                        String responsedata = response.body().string();
                        unfollowUserInteractor.OnFollowSuccess("unfollow");
                        AppMethods.showLog("GEt PROFILE====", responsedata);
                    } else {
                        unfollowUserInteractor.onFollowError("Something went wrong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    unfollowUserInteractor.onFollowError("Something went wrong");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    unfollowUserInteractor.onFollowError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    unfollowUserInteractor.onFollowError("Something went wrong with the connection. Please try again later.");
                }

            }
        });
    }

    private JSONObject creatJson(String trainerId, String follower,String following) {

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
