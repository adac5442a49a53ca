/*
 * Sends follow requests to the server and reports the outcome to a FollowUserInteractor. follow
 * and resendRequest both read the stored token and user id, build the same JSON body with
 * creatJson and enqueue a follow_user call, so each returns at once and the result comes back on
 * the callback. The two differ only in the label they pass to OnFollowSuccess: follow passes
 * "unfollow" and resendRequest passes "follow". Errors take the same path in both: a non-2xx reply
 * or an exception gives a generic message, and a network failure gives either a timeout message or
 * a connection message.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.FollowUserInteractor;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowUserPresenter {

    public FollowUserPresenter() {
    }
    public void follow(Context context,
                               String actiontypes,
                               final FollowUserInteractor followUserInteractor) {
        // The empty defaults mean a missing token or id is sent as an empty string rather than
        // stopping the call.
        String serialto = PreferenceConnector.readString("user_token", "", context);
        String my_id = PreferenceConnector.readString("user_id", "", context);

        // The first creatJson argument is a fixed id string placed at the top level of the body as
        // trainer_id. resendRequest sends the same literal.
        Call<ResponseBody> register_call = ApiClient.getInstance().getApiService().follow_user(serialto,
                RequestBody.create(MediaType.parse("application/json"), creatJson("5aa6e4c527d727022ed0a9a8", my_id, actiontypes).toString()));
        register_call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    String register_response_string;
                    if (response.isSuccessful()) {

                        register_response_string = response.body().string();
                        // Success is decided by the status code alone and reports the label
                        // "unfollow". The body text is only logged after that.
                        followUserInteractor.OnFollowSuccess("unfollow");
                        AppMethods.showLog("GEt PROFILE====", register_response_string);

                    } else {

                        followUserInteractor.onFollowError("Something went wrong");

                    }


                } catch (Exception ex) {
                    // Exceptions are printed and reported to the interactor as an error.
                    ex.printStackTrace();
                    followUserInteractor.onFollowError("Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (t instanceof SocketTimeoutException) {
                    followUserInteractor.onFollowError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    followUserInteractor.onFollowError("Something went wrong with the connection. Please try again later.");

                }

            }
        });

    }
    /**
     * This sends the same request as follow, through the same follow_user endpoint and with the
     * same body. Only the success label differs.
     */
    public void resendRequest(Context context,
                               String actiontypes,
                               final FollowUserInteractor followUserInteractor){
        String serialto = PreferenceConnector.readString( "user_token", "", context );
        String my_id = PreferenceConnector.readString( "user_id", "", context );

        Call<ResponseBody> register_call = ApiClient.getInstance ().getApiService ().follow_user (serialto,
                RequestBody.create(MediaType.parse("application/json"), creatJson("5aa6e4c527d727022ed0a9a8",my_id, actiontypes).toString()));
        register_call.enqueue (new Callback<ResponseBody> () {
            @Override
            public void onResponse(Call <ResponseBody> call, Response <ResponseBody> response) {
                Gson gson = new Gson ();
                try {
                    String register_response_string;
                    if (response.isSuccessful ()) {

                        register_response_string = response.body ().string ();
                        // Here the success label is "follow", the opposite of the label that
                        // follow passes.
                        followUserInteractor.OnFollowSuccess("follow");
                        AppMethods.showLog ("GEt PROFILE====", register_response_string);

                    } else {

                        followUserInteractor.onFollowError  ("Something went wrong");

                    }


                } catch (Exception ex) {
                    ex.printStackTrace ();
                    followUserInteractor.onFollowError  ("Something went wrong");
                }

            }
            @Override
            public void onFailure(Call <ResponseBody> call, Throwable t) {

                if(t instanceof SocketTimeoutException){
                    followUserInteractor.onFollowError  ("Internet is taking more time then usual. Please check your internet connection and try again.");
                }else{
                    followUserInteractor.onFollowError  ("Something went wrong with the connection. Please try again later.");

                }

            }
        });

    }
    /**
     * Builds the follow body. Example: with trainer_id "t", u_id "u" and actiontypes "x", the
     * result is {"trainer_id":"t","userfollow":{"follower":"u","following":"x"}}.
     */
    private JSONObject creatJson(String trainer_id,String u_id, String actiontypes) {

        JSONObject mainObj = null;
        try {
            mainObj = new JSONObject ();
            // If any put throws, the exception is printed and the partly built object is returned
            // instead of failing.
            mainObj.put("trainer_id",trainer_id);

            JSONObject requestDetails = new JSONObject ();
            // The stored user id goes under follower and the caller's actiontypes value under
            // following. ConfirmUserRequestPresenter puts the two ids the other way round.
            requestDetails.put ("follower", u_id);
            requestDetails.put ("following", actiontypes);



            mainObj.put ("userfollow", requestDetails);


        } catch (JSONException e) {

            e.printStackTrace ();
        }



        return mainObj;
    }
}
