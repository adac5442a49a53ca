/*
 * Fetches the trainer login over a Retrofit client set up for trainers and returns the raw reply
 * text, unparsed, through a BaseCallback tagged with serviceID.
 */
package com.alritia.presenters;

import android.content.Context;

import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.interactors.callbacks.BaseCallback;
import com.alritia.utility.Utility;
import com.alritia.webservices.WebCallHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginTrainerPresenter {

    private String TAG = LoginTrainerPresenter.class.getSimpleName();

    /**
     * Every outcome ends in one callback. A 2xx body goes to onResult. An error body, a read
     * failure, a network failure or no connection goes to onError; with no connection the message
     * comes from the no_network string resource and no request is made.
     */
    public void loginTrainer(final int serviceID, final Context context, final BaseCallback callback) {
        if (AlriTia.getInstance().getConnectionCheck()) {
            WebCallHelper.getInstance().initializeRetrofitForTrainer().loginTrainer().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            // The body is read once; a 2xx reply whose text is empty or not JSON
                            // is still passed on as a result.
                            String loginResponse = response.body().string();
                            callback.onResult(loginResponse, serviceID);
                        } else {
                            String errorresponse = response.errorBody().string();
                            Utility.showLog(Utility.LoggerTypes.Error, TAG, "onError: " + errorresponse);
                            callback.onError(errorresponse, serviceID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e.getLocalizedMessage(), serviceID);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    callback.onError(t.getLocalizedMessage(), serviceID);
                }
            });
        } else {
            callback.onError(context.getString(R.string.no_network), serviceID);
        }
    }

}
