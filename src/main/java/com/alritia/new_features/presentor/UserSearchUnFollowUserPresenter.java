/*
 * Asks the server to remove a follow link between the logged-in user and a given user, and reports
 * the outcome to a UserSearchFollowUserInteractor. unfollow reads the stored token and logged-in
 * user id from preferences, builds a Retrofit call and enqueues it. The callback sends a 2xx
 * response to OnUserSearchSuccess, and sends a non-2xx response, a body-read exception or a
 * transport failure to onUserSearchFollowError with a message. creatJson builds a nested follow
 * payload object.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.UserSearchFollowUserInteractor;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSearchUnFollowUserPresenter
{

    public void unfollow(final Context context, String user_id, final UserSearchFollowUserInteractor getUserProfileDataInteractor)
    {
        // Missing preference entries fall back to the supplied default instead of failing here.
        String token = PreferenceConnector.readString("user_token", "", context);
        String loggedInUserId = PreferenceConnector.readString("user_id", "", context);
        Call<ResponseBody> profileCall = ApiClient.getInstance().getApiService().unfollow_user(loggedInUserId, user_id, token);


        // enqueue runs the call asynchronously, so unfollow returns before either callback fires
        // and callers learn the result only through the interactor.
        profileCall.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                String profileResponse;
                Gson gson = new Gson();

                try
                {
                    // Only the HTTP status decides success, because the body text is only logged.
                    // Any 2xx reports the action name "unfollow" to the interactor.
                    if (response.isSuccessful())
                    {
                        profileResponse = response.body().string();
                        getUserProfileDataInteractor.OnUserSearchSuccess("unfollow");
                        AppMethods.showLog("GEt PROFILE====", profileResponse);
                    } else
                    {
                        getUserProfileDataInteractor.onUserSearchFollowError("Something went wrong");
                    }
                } catch (Exception e)
                {
                    // If reading the body throws, the error is printed and the interactor
                    // gets the generic error.
                    e.printStackTrace();
                    getUserProfileDataInteractor.onUserSearchFollowError("Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                // A timeout gets a message asking the user to check the connection; any other
                // failure gets a generic connection message.
                if ((t instanceof SocketTimeoutException))
                {
                    getUserProfileDataInteractor.onUserSearchFollowError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else
                {
                    getUserProfileDataInteractor.onUserSearchFollowError("Something went wrong with the connection. Please try again later.");
                }
            }
        });
    }

    /**
     * Nests follower and following ids under "userfollow" beside a top-level "trainer_id". For
     * example, ("t1","f2","u3") gives
     * {"trainer_id":"t1","userfollow":{"follower":"f2","following":"u3"}}. On a JSONException the
     * trace is printed and the object filled so far is returned.
     */
    private JSONObject creatJson(String trainer_id, String follower_id, String user_id)
    {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectMain = new JSONObject();
        try
        {
            jsonObject.put("trainer_id", trainer_id);
            jsonObjectMain.put("follower", follower_id);
            jsonObjectMain.put("following", user_id);
            jsonObject.put("userfollow", jsonObjectMain);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
