/*
 * Builds a one-key JSON body, sends it with the stored user token through the shared API client,
 * and logs whatever comes back. The caller gets no result and no callback.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Marks the challenge notification of one challenge plan as read for the signed-in user, so the
 * server stops reporting it as new. Fire and forget: the reply is only logged.
 */
public class PostChallengeNotificationPresenter {

    public void postChallenge(Context context, String challengePlanId) {
        // If no user is signed in, the empty default is sent as the token.
        String token = PreferenceConnector.readString("user_token", "", context);
        JSONObject body = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so a null challengePlanId sends
            // the body {}.
            body.put("challenge_plan_id", challengePlanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<ResponseBody> call = ApiClient.getInstance().getApiService().postChallengeNoti(token,
                RequestBody.create(MediaType.parse("application/json"), body.toString()));
        // enqueue runs the request off the calling thread, so postChallenge returns before the
        // server answers.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it. A read failure raises the
                        // IOException caught below.
                        AppMethods.showLog("PostChallengeNotification", response.body().string());
                    } else {
                        AppMethods.showLog("PostChallengeNotification", "HTTP " + response.code());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf logs the text "null" when the failure carries no message.
                AppMethods.showLog("PostChallengeNotification", String.valueOf(t.getMessage()));
            }
        });
    }
}
