/*
 * Fetches challenge notifications and hands them to a GetChallengeNotificationInteractor.
 * getChallengeNotifiction reads the stored user token, enqueues a getChallengeNoti call with a
 * fixed id string and returns, and the callback parses the body into a
 * ChallengePlanNotificationResponse. A true success flag goes to onSuccessChallengeNotification,
 * and a false one passes the reply's own error text to onFailureChallengeNotification. Non-2xx
 * replies, exceptions and network failures send fixed messages instead.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetChallengeNotificationInteractor;
import com.alritia.new_features.model.ChallengePlanNotificationResponse;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetChallengeNotificationPresenter {


    public void getChallengeNotifiction(Context context, final GetChallengeNotificationInteractor getCommentSearchListInteractor) {


        // The token defaults to empty, so the call still goes out when no user token is stored.
        String serialto = PreferenceConnector.readString("user_token", "", context);

        // The second argument is the same fixed id literal that the other presenters in this
        // package send.
        Call<ResponseBody> register_call = ApiClient.getInstance().getApiService().getChallengeNoti(serialto, "5aa6e4c527d727022ed0a9a8");

        register_call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    String register_response_string;
                    if (response.isSuccessful()) {

                        register_response_string = response.body().string();
                        AppMethods.showLog("GEt SearchUSers====", register_response_string);

                        // Parsing happens after logging, so the raw body is logged even when it
                        // then fails to parse.
                        ChallengePlanNotificationResponse challengePlanNotificationResponse = gson.fromJson(register_response_string, ChallengePlanNotificationResponse.class);
                        if (challengePlanNotificationResponse.getSuccess()) {
                            getCommentSearchListInteractor.onSuccessChallengeNotification(challengePlanNotificationResponse);

                        } else {
                            // In this branch the message comes from the reply itself, while the
                            // non-2xx branch below uses a fixed text.
                            getCommentSearchListInteractor.onFailureChallengeNotification(challengePlanNotificationResponse.getError());
                        }

                    } else {
                        getCommentSearchListInteractor.onFailureChallengeNotification("Something went wrong");
                    }


                } catch (Exception ex) {
                    // Parse errors and null errors end here and are reported as a failure.
                    ex.printStackTrace();
                    getCommentSearchListInteractor.onFailureChallengeNotification("Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A timeout is told apart from other transport failures so the user gets a hint to
                // check the connection.
                if (t instanceof SocketTimeoutException) {
                    getCommentSearchListInteractor.onFailureChallengeNotification("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    getCommentSearchListInteractor.onFailureChallengeNotification("Something went wrong with the connection. Please try again later.");

                }
            }
        });

    }
}
