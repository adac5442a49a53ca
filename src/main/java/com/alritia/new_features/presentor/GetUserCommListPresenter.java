/*
 * Fetches paged community post lists, either for the signed-in user or for another user, and
 * reports them to a GetUserCommunityListInteractor. Both methods read the saved token and enqueue
 * a call with a constant string, the page and a page size of 10, then return before the reply
 * arrives. Their callbacks are the same: they parse the reply into UserCommunityListResponse and
 * call OnSuccess or onError. Every exception raised in a callback, including one thrown by
 * OnSuccess, is printed and followed by onError. A receiver can therefore see both callbacks for
 * one reply.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetUserCommunityListInteractor;
import com.alritia.new_features.model.UserCommunityListResponse;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserCommListPresenter {
    public void getUserCommList(final Context context, String id, String page, final GetUserCommunityListInteractor getCommunitySearchListInteractor) {
        String user_token = PreferenceConnector.readString("user_token", "", context);
        // Page size is fixed at "10" here and in getOtherUserCommList, so both lists page in steps
        // of ten.
        final Call<ResponseBody> checkUserCall = ApiClient.getInstance().getApiService().getUserCommList(user_token, "5aa6e4c527d727022ed0a9a8", page, "10");
        checkUserCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {
                        String jsonResponseString = response.body().string();
                        AppMethods.showLog("User Community************====", jsonResponseString);
                        // The reply must match UserCommunityListResponse; a JSON syntax mismatch
                        // throws and ends in the generic onError below.
                        UserCommunityListResponse getSearchListResponse = gson.fromJson(jsonResponseString, UserCommunityListResponse.class);
                        // A 2xx reply with success false forwards the server's error text rather
                        // than the generic message.
                        if (getSearchListResponse.getSuccess()) {
                            getCommunitySearchListInteractor.OnSuccess(getSearchListResponse);
                        } else {
                            getCommunitySearchListInteractor.onError(getSearchListResponse.getError());
                        }
                    } else {
                        getCommunitySearchListInteractor.onError("Something went wrong");

                    }

                } catch (Exception e) {
                    // Parse errors and exceptions thrown by the interactor are printed and
                    // reported to onError.
                    e.printStackTrace();
                    // Because this catch also covers the OnSuccess call above, an exception thrown
                    // inside the interactor is reported back to that same interactor as an error.
                    getCommunitySearchListInteractor.onError("Something went wrong");
                }
            }


            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    getCommunitySearchListInteractor.onError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    getCommunitySearchListInteractor.onError("Something went wrong with the connection. Please try again later.");
                }
            }
        });

    }

    /**
     * Differs from getUserCommList only in the request: it calls getOtherUserPosts and passes
     * user_id first. The response type and callback handling are identical, so one interactor type
     * serves both.
     */
    public void getOtherUserCommList(final Context context, String user_id, String page, final GetUserCommunityListInteractor getCommunitySearchListInteractor) {
        String api_token = PreferenceConnector.readString("user_token", "", context);
        final Call<ResponseBody> checkUserCall = ApiClient.getInstance().getApiService().getOtherUserPosts(user_id, api_token, "5aa6e4c527d727022ed0a9a8", page, "10");
        checkUserCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {
                        String jsonResponseString = response.body().string();
                        AppMethods.showLog("User Community************====", jsonResponseString);
                        // This is parsed into the same UserCommunityListResponse as
                        // getUserCommList, so both endpoints must return that JSON shape.
                        UserCommunityListResponse getSearchListResponse = gson.fromJson(jsonResponseString, UserCommunityListResponse.class);
                        if (getSearchListResponse.getSuccess()) {
                            getCommunitySearchListInteractor.OnSuccess(getSearchListResponse);
                        } else {
                            getCommunitySearchListInteractor.onError(getSearchListResponse.getError());
                        }
                    } else {
                        getCommunitySearchListInteractor.onError("Something went wrong");

                    }

                } catch (Exception e) {
                    // Exceptions are printed and reported to onError.
                    e.printStackTrace();
                    getCommunitySearchListInteractor.onError("Something went wrong");
                }
            }


            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                // A timeout gets its own message, and other transport failures get the connection
                // message, matching getUserCommList.
                if (t instanceof SocketTimeoutException) {
                    getCommunitySearchListInteractor.onError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    getCommunitySearchListInteractor.onError("Something went wrong with the connection. Please try again later.");
                }
            }
        });

    }
}
