/*
 * Loads one page of comments for a post and hands it to a GetCommentListInteractor. getCommentList
 * reads the stored user token, enqueues a getComment call and returns, and the callback parses the
 * body into a GetCommentListResponse. A true success flag goes to OnSuccessCommentList. A false
 * flag, a non-2xx reply, an exception or a network failure goes to onErrorCommentList.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetCommentListInteractor;
import com.alritia.new_features.model.GetCommentListResponse;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCommentListPresenter {


    public void getCommentList(final Context context,String postId, String username, String page, final GetCommentListInteractor getCommunitySearchListInteractor) {


        String serialto = PreferenceConnector.readString("user_token", "", context);

        // The arguments are postId, token, page and a fixed page size of "50", all as strings. The
        // page value is passed through unchanged, so the server decides how pages are numbered.
        Call<ResponseBody> register_call = ApiClient.getInstance().getApiService().getComment(postId, serialto, page,"50");
        register_call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    String register_response_string;
                    if (response.isSuccessful()) {

                        register_response_string = response.body().string();
                        AppMethods.showLog("GEt SearchUSers====", register_response_string);

                        GetCommentListResponse getCommentListResponse = gson.fromJson(register_response_string, GetCommentListResponse.class);
                        // The branch rests on the success flag alone.
                        if(getCommentListResponse.getSuccess()){
                            getCommunitySearchListInteractor.OnSuccessCommentList(getCommentListResponse);

                        }else{
                            // On success false the reply's own error text is passed on, while the
                            // non-2xx branch below uses a fixed message.
                            getCommunitySearchListInteractor.onErrorCommentList(getCommentListResponse.getError());
                        }

                    } else {
                        getCommunitySearchListInteractor.onErrorCommentList("Something went wrong");
                    }


                } catch (Exception ex) {
                    // A parse failure or a missing success key prints the trace and reports a
                    // generic error.
                    ex.printStackTrace();
                    getCommunitySearchListInteractor.onErrorCommentList("Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A timeout gets a message asking the user to check the connection, and any other
                // failure gets a general connection message.
                if(t instanceof SocketTimeoutException){
                    getCommunitySearchListInteractor.onErrorCommentList  ("Internet is taking more time then usual. Please check your internet connection and try again.");
                }else{
                    getCommunitySearchListInteractor.onErrorCommentList  ("Something went wrong with the connection. Please try again later.");

                }
            }
        });

    }

}
