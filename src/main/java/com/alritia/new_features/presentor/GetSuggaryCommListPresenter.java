/*
 * Fetches one page of community posts and reports it to a GetCommunityListInteractor.
 * getSugaryCommList enqueues a call carrying the saved token, a constant string, the page and a
 * page size of 10, then returns. The callback parses the reply into SugaryCommunityListResponse
 * and calls OnSuccess or onError. Unreadable or malformed replies produce a generic error, while
 * other exceptions in the callback are only printed.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alritia.apphelper.ApiClient;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetCommunityListInteractor;
import com.alritia.new_features.model.SugaryCommunityListResponse;
import com.alritia.utility.Utility;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSuggaryCommListPresenter {
    public void getSugaryCommList(final Context context, String id, String page, final GetCommunityListInteractor getCommunitySearchListInteractor) {
        String user_token = PreferenceConnector.readString("user_token", "", context);
        // The same constant string is also sent by GetSuggaryCommSearchListPresenter and
        // GetUserCommListPresenter. Page size is fixed at "10".
        final Call<ResponseBody> checkUserCall = ApiClient.getInstance().getApiService().getSugaryCommList(user_token, "5aa6e4c527d727022ed0a9a8", page, "10");
        checkUserCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {
                        String jsonResponseString = response.body().string();
                        // The body is logged through Utility at the Error logger type, whereas the
                        // other presenters log through AppMethods.showLog.
                        Utility.showLog(Utility.LoggerTypes.Error, "GEt SearchUSers====", jsonResponseString);
                        SugaryCommunityListResponse getSearchListResponse = gson.fromJson(jsonResponseString, SugaryCommunityListResponse.class);
                        // A success flag of false passes the server's error text on. If the parse
                        // result is null, the NullPointerException skips the first catch and is
                        // only printed by the second.
                        if (getSearchListResponse.getSuccess()) {
                            getCommunitySearchListInteractor.OnSuccess(getSearchListResponse);
                        } else {
                            getCommunitySearchListInteractor.onError(getSearchListResponse.getError());
                        }
                    } else {
                        getCommunitySearchListInteractor.onError("Something went wrong");

                    }

                } catch (IOException | JsonSyntaxException e) {
                    // An unreadable or unparsable reply is printed and reported with a generic
                    // message.
                    e.printStackTrace();
                    getCommunitySearchListInteractor.onError("Something went wrong");
                } catch (Exception e) {
                    // Exceptions thrown by the interactor are only printed.
                    e.printStackTrace();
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
}
