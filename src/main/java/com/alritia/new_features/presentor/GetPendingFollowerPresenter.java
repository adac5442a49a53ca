/*
 * Fetches the signed-in user's pending follower list and reports it to a
 * PendingFollowerListInteractor. getPendingFollower sends only the saved token, enqueues the call
 * and returns. The callback parses the body with Gson and calls OnSuccess or
 * onPendingFollowerError. Read errors and JSON syntax errors are reported, while any other
 * exception in the callback is only printed. A private helper builds a nested follow JSON object
 * from a trainer id, a follower value and a following value.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.PendingFollowerListInteractor;
import com.alritia.new_features.model.PendingFollowerListResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPendingFollowerPresenter {
    public void getPendingFollower(final Context context, final PendingFollowerListInteractor followUserInteractor) {
        String user_token = PreferenceConnector.readString("user_token", "", context);
        // The request carries nothing but the token, so the list returned depends only on which
        // token is stored.
        Call<ResponseBody> checkUserCall = ApiClient.getInstance().getApiService().getPendingFollower(user_token);
        checkUserCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {
                        String jsonResponseString = response.body().string();
                        AppMethods.showLog("GEt PROFILE====", jsonResponseString);
                        PendingFollowerListResponse getProfileResponse = gson.fromJson(jsonResponseString, PendingFollowerListResponse.class);
                        // A null parse result, which Gson returns for an empty body, makes this
                        // call throw a NullPointerException. That exception reaches the second
                        // catch, so no interactor method runs.
                        if (getProfileResponse.getSuccess()) {
                            followUserInteractor.OnSuccess(getProfileResponse);
                        } else {
                            followUserInteractor.onPendingFollowerError(getProfileResponse.getError());
                        }
                    } else {
                        followUserInteractor.onPendingFollowerError("Something went wrong");

                    }

                } catch (IOException | JsonSyntaxException e) {
                    // An unreadable or unparsable reply is printed and reported through
                    // onPendingFollowerError.
                    e.printStackTrace();
                    followUserInteractor.onPendingFollowerError("Something went wrong");
                } catch (Exception e) {
                    // Exceptions thrown by the interactor are only printed.
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    followUserInteractor.onPendingFollowerError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    followUserInteractor.onPendingFollowerError("Something went wrong with the connection. Please try again later.");
                }
            }
        });

    }

    /**
     * Builds {"trainer_id": userID, "userfollow": {"follower": follower, "following": following}}.
     * The inner object is attached last, so it is missing if an earlier put fails. On a
     * JSONException the error is printed and the object is returned with whatever keys were
     * already set.
     */
    private JSONObject creatJson(String userID, String follower, String following) {
        JSONObject userFollowObj = new JSONObject();
        JSONObject jsonObject = new JSONObject();

        try {
            userFollowObj.put("trainer_id", userID);
            jsonObject.put("follower", follower);
            jsonObject.put("following", following);

            userFollowObj.put("userfollow", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userFollowObj;
    }
}
