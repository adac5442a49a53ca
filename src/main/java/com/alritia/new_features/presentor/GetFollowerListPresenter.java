/*
 * Loads one page of followers for a given id and hands it to a GetFollowerListInteractor.
 * getFollwer reads the stored user token, enqueues a getFollowers call and returns, and the
 * callback parses the body into a GetFollowerListResponse. A true isSuccess goes to OnSuccess, and
 * a false one passes the reply's error text to onError. Non-2xx replies, exceptions and network
 * failures pass fixed messages.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetFollowerListInteractor;
import com.alritia.new_features.model.GetFollowerListResponse;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFollowerListPresenter {


    public void getFollwer(Context context, String page, String id, final GetFollowerListInteractor getFollowerListInteractor) {


        String serialto = PreferenceConnector.readString("user_token", "", context);

        // Here the page comes first and the token second, unlike getComment, which takes the post
        // id first. The fixed page size is "50".
        Call<ResponseBody> register_call = ApiClient.getInstance().getApiService().getFollowers(page, serialto, id,"50");
        register_call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    String register_response_string;
                    if (response.isSuccessful()) {

                        register_response_string = response.body().string();
                        AppMethods.showLog("GEt PROFILE====", register_response_string);

                        GetFollowerListResponse getFollowerListResponse = gson.fromJson(register_response_string, GetFollowerListResponse.class);
                        // This uses isSuccess rather than getSuccess. An empty body makes fromJson
                        // return null, which throws here and lands in the catch.
                        if (getFollowerListResponse.isSuccess()) {
                            getFollowerListInteractor.OnSuccess(getFollowerListResponse);
                        } else {
                            getFollowerListInteractor.onError(getFollowerListResponse.getError());
                        }

                    } else {

                        getFollowerListInteractor.onError("Something went wrong");

                    }


                } catch (Exception ex) {
                    // Exceptions while reading or parsing are printed and reported as an error.
                    ex.printStackTrace();
                    getFollowerListInteractor.onError("Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A timeout gets a message asking the user to check the connection, and any other
                // failure gets a general connection message.
                if(t instanceof SocketTimeoutException){
                    getFollowerListInteractor.onError  ("Internet is taking more time then usual. Please check your internet connection and try again.");
                }else{
                    getFollowerListInteractor.onError  ("Something went wrong with the connection. Please try again later.");

                }

            }
        });

    }

}
