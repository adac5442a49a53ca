/*
 * Changes the logged-in user's privacy status on the server. updateUserPrivacy reads the token and
 * trainerId preferences and has creatJson wrap the status as {trainer_id,
 * profile:{privacy_status}}. It posts that as JSON through the API's updateUserPrivacy endpoint
 * and reports the result to a PublicPrivateDialogInteractor.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.PublicPrivateDialogInteractor;
import com.alritia.utility.Utility;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateUserPrivacyPresenter {

    public void updateUserPrivacy(final Context context, String privacyStatus, final PublicPrivateDialogInteractor getUserProfileDataInteractor) {
        String token = PreferenceConnector.readString("user_token", "", context);
        String trainerId = PreferenceConnector.readString("trainerId", "", context);
        String userId = PreferenceConnector.readString("user_id", "",context);

        // The token is passed as its own argument, outside the body, and privacyStatus is sent
        // exactly as given, with no check on its value.
        ApiClient.getInstance().getApiService().updateUserPrivacy(token, RequestBody.create(MediaType.parse("application/json"), creatJson(trainerId,privacyStatus).toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    // Only a 2xx status decides success. OnPublicSuccess always receives an empty
                    // string, and the body is logged after that callback.
                    if (response.isSuccessful()){

                        String responsedata = response.body().string();
                        getUserProfileDataInteractor.OnPublicSuccess("");
                        Utility.showLog(Utility.LoggerTypes.Error,"GEt PROFILE====", responsedata);
                    } else {
                        getUserProfileDataInteractor.onPublicError("Something went wrong");
                    }
                } catch (Exception e) {
                    // Any exception while reading the body, including a missing body, falls back
                    // to the generic error text.
                    e.printStackTrace();
                    getUserProfileDataInteractor.onPublicError("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A timeout gets the slow-connection message; every other failure gets the generic
                // connection text.
                if (t instanceof SocketTimeoutException) {
                    getUserProfileDataInteractor.onPublicError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    getUserProfileDataInteractor.onPublicError("Something went wrong with the connection. Please try again later.");
                }

            }
        });
    }

    /**
     * trainer_id goes at the root and is an empty string when the preference is unset;
     * privacy_status is nested under profile. A JSONException is only printed and leaves the
     * object partly built.
     */
    private JSONObject creatJson(String trainerId, String privacyStatus) {

        JSONObject jsonObject = new JSONObject();
        JSONObject animalJsonObject = new JSONObject();
        try {
            jsonObject.put("trainer_id", trainerId);
            animalJsonObject.put("privacy_status", privacyStatus);
            jsonObject.put("profile", animalJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
