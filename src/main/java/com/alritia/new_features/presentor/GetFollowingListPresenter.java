/*
 * Fetches one page of the users that a given id follows and reports the result to a
 * GetFollowingListInteractor. getFollowing reads the saved user token, enqueues an asynchronous
 * Retrofit call for up to 50 entries of the requested page, and returns before any reply arrives.
 * The callback parses the JSON body with Gson and calls OnSuccess or onError. HTTP error codes, a
 * reply whose success flag is false, read or parse exceptions and transport failures all end in
 * onError with a message string.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetFollowingListInteractor;
import com.alritia.new_features.model.GetFollowingListResponse;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFollowingListPresenter {
    public void getFollowing(final Context context, String id, String page, final GetFollowingListInteractor getFollowerListInteractor) {
        String user_token = PreferenceConnector.readString("user_token", "", context);
        // The page size is fixed at "50", while page is passed through as given, so paging is
        // driven entirely by the caller.
        final Call<ResponseBody> checkUserCall = ApiClient.getInstance().getApiService().getFollowing(id, user_token, page, "50");
        checkUserCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {
                        // The body is read into a string once, because an OkHttp ResponseBody can
                        // be consumed only one time; that one string is both logged and parsed.
                        String jsonResponseString = response.body().string();
                        AppMethods.showLog("GEt PROFILE====", jsonResponseString);
                        GetFollowingListResponse getProfileResponse = gson.fromJson(jsonResponseString, GetFollowingListResponse.class);
                        // A 2xx reply can still carry success false; in that case the server's own
                        // error text is passed on instead of the generic message.
                        if (getProfileResponse.isSuccess()) {
                            getFollowerListInteractor.OnSuccess(getProfileResponse);
                        } else {
                            getFollowerListInteractor.onError(getProfileResponse.getError());
                        }
                    } else {
                        getFollowerListInteractor.onError("Something went wrong. Please try again later.");
                    }

                } catch (Exception e) {
                    // Read and parse errors are printed and reported to the interactor.
                    e.printStackTrace();
                    getFollowerListInteractor.onError("Something went wrong. Please try again later.");
                }
            }


            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                // A SocketTimeoutException gets its own message about a slow connection; every
                // other transport failure gets the general connection message.
                if (t instanceof SocketTimeoutException) {
                    getFollowerListInteractor.onError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    getFollowerListInteractor.onError("Something went wrong with the connection. Please try again later.");
                }
            }
        });

    }
}
