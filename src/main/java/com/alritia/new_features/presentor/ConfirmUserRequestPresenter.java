/*
 * Sends a follow confirmation to the server and reports the result to a
 * PublicPrivateDialogInteractor. confirmRequest reads the stored token and user id, builds the
 * JSON body with creatJson and enqueues the call, so it returns at once and the result arrives
 * later through the callback. A 2xx reply calls OnPublicSuccess with an empty string. Any other
 * reply, an exception while reading, or a network failure calls onPublicError with a fixed
 * message.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.PublicPrivateDialogInteractor;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmUserRequestPresenter {

    public ConfirmUserRequestPresenter() {
    }
    public void confirmRequest(Context context,
                              String actiontypes,
                              final PublicPrivateDialogInteractor getUserProfileDataInteractor){
        // Both values come from preferences with an empty default, so when nothing is stored the
        // request still goes out with an empty token and an empty id.
        String serialto = PreferenceConnector.readString( "user_token", "", context );
        String my_id = PreferenceConnector.readString( "user_id", "", context );

        // The token is the first argument of confirmUser, and the JSON text is the body, sent with
        // the application/json media type.
        Call<ResponseBody> register_call = ApiClient.getInstance ().getApiService ().confirmUser (serialto,
                RequestBody.create(MediaType.parse("application/json"), creatJson(my_id, actiontypes).toString()));
        register_call.enqueue (new Callback<ResponseBody> () {
            @Override
            public void onResponse(Call <ResponseBody> call, Response <ResponseBody> response) {
                Gson gson = new Gson ();
                try {
                    String register_response_string;
                    if (response.isSuccessful ()) {

                        // Reading the body as a string consumes it, and the text is logged only
                        // after success has been reported.
                        register_response_string = response.body ().string ();
                        // The reply content is not parsed here, so any 2xx status counts as
                        // success.
                        getUserProfileDataInteractor.OnPublicSuccess("");
                        AppMethods.showLog ("GEt PROFILE====", register_response_string);

                    } else {

                        getUserProfileDataInteractor.onPublicError  ("Something went wrong");

                    }


                } catch (Exception ex) {
                    // Any exception here is printed and reported to the interactor as an error.
                    ex.printStackTrace ();
                    getUserProfileDataInteractor.onPublicError  ("Something went wrong");
                }

            }
            @Override
            public void onFailure(Call <ResponseBody> call, Throwable t) {

                // A timeout gets its own message asking the user to check the connection, and
                // every other failure gets a general connection message.
                if(t instanceof SocketTimeoutException){
                    getUserProfileDataInteractor.onPublicError  ("Internet is taking more time then usual. Please check your internet connection and try again.");
                }else{
                    getUserProfileDataInteractor.onPublicError  ("Something went wrong with the connection. Please try again later.");

                }

            }
        });

    }
    // The current user is the one being followed; the requester is the follower.
    private JSONObject creatJson(String u_id, String flags) {

        // If a put throws, the exception is printed and whatever object was built so far is
        // returned.
        JSONObject mainObj = null;
        try {
            mainObj = new JSONObject ();
            JSONObject requestDetails = new JSONObject ();
            // Example: with my_id "a" and actiontypes "b", the body is
            // {"userfollow":{"following":"a","follower":"b"}}.
            requestDetails.put ("following", u_id);
            requestDetails.put ("follower", flags);

            mainObj.put ("userfollow", requestDetails);


        } catch (JSONException e) {

            e.printStackTrace ();
        }



        return mainObj;
    }
}
