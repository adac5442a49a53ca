/*
 * Fetches the before/after image filters and passes them to a GetBeforeAfterFilterInteractor.
 * getBeforeAfterFilter reads a stored token, enqueues a getBeforeAfterFilters call and returns at
 * once, and the callback parses the body into a BeforeAfterImagesListResponse with Gson. Only a
 * 2xx reply whose success flag is true reaches OnSuccessBeforeAfterFilter. Every other outcome
 * goes to onErrorBeforeAfterFilter with a fixed message.
 */
package com.alritia.new_features.presentor;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetBeforeAfterFilterInteractor;
import com.alritia.new_features.model.BeforeAfterImagesListResponse;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBeforeAfterFiltersPresenter {

    public void getBeforeAfterFilter(Context context, final GetBeforeAfterFilterInteractor beforeAfterFilterInteractor) {

        // This reads trainer_token, not the user_token key that the other presenters here use. An
        // empty default is sent if nothing is stored.
        String serialto = PreferenceConnector.readString("trainer_token", "", context);

        // The second argument is a fixed id string, the same literal that FollowUserPresenter
        // sends as trainer_id.
        Call<ResponseBody> register_call = ApiClient.getInstance().getApiService().getBeforeAfterFilters(serialto, "5aa6e4c527d727022ed0a9a8");
        register_call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Gson gson = new Gson();
                try {
                    String trainer_response_string;
                    // A non-2xx reply or success false is reported to the interactor as an error.
                    if (response.isSuccessful()) {
                        trainer_response_string = response.body().string();
                        // Logs the whole raw body at error level before it is parsed.
                        Log.e("onResponse:", "========getBeforeAfterFilter====" + trainer_response_string);
                        // If the body is not valid JSON for this class, Gson throws and the catch
                        // reports an error. An empty body makes fromJson return null, and the
                        // success check below then throws into the same catch.
                        BeforeAfterImagesListResponse getBeforeAfterFilterResponse = gson.fromJson(trainer_response_string, BeforeAfterImagesListResponse.class);

                        // getSuccess returns a Boolean. If the key is absent, unboxing throws and
                        // the catch below reports it as an error.
                        if (getBeforeAfterFilterResponse.getSuccess()) {
                           beforeAfterFilterInteractor.OnSuccessBeforeAfterFilter(getBeforeAfterFilterResponse);


                        } else {
                            // A parsed reply with success false gets a fixed message, and the
                            // reply's own error text is not passed on.
                            beforeAfterFilterInteractor.onErrorBeforeAfterFilter("Something went wrong. Please try again later.");
                        }


                    } else {
                        beforeAfterFilterInteractor.onErrorBeforeAfterFilter("Something went wrong. Please try again later.");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (beforeAfterFilterInteractor != null) {
                        beforeAfterFilterInteractor.onErrorBeforeAfterFilter("Something went wrong. Please try again later.");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A timeout gets a message asking the user to check the connection, and any other
                // failure gets a general connection message.
                if(beforeAfterFilterInteractor!=null){
                    if(t instanceof SocketTimeoutException){
                        beforeAfterFilterInteractor.onErrorBeforeAfterFilter  ("Internet is taking more time then usual. Please check your internet connection and try again.");
                    }else{
                        beforeAfterFilterInteractor.onErrorBeforeAfterFilter  ("Something went wrong with the connection. Please try again later.");

                    }
                }
            }
        });

    }

}
