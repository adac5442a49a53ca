/*
 * Sends a like or unlike for a post and tells a LikeUnlikeInteractor whether it went through.
 * likeUnlikeUser wraps a small JSON object in an application/json request body, enqueues it with
 * the saved token and returns. Any 2xx reply counts as success without its body being parsed.
 * Non-2xx replies and transport failures call onLikeFailure.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.LikeUnlikeInteractor;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikeUserPresenter {
    public void likeUnlikeUser(final Context context, String postId, boolean doLike, final LikeUnlikeInteractor likeUnlikeInteractor) {
        String user_token = PreferenceConnector.readString("user_token", "", context);
        String user_id = PreferenceConnector.readString("user_id", "", context);
        // The JSON object is built and serialised before the call is created, so the request body
        // is fixed at enqueue time.
        Call<ResponseBody> checkUserCall = ApiClient.getInstance().getApiService().likePost(user_token,
                RequestBody.create(MediaType.parse("application/json"), creatJson(user_id, postId, doLike).toString()));
        checkUserCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {
                        String jsonResponseString = response.body().string();
                        // onLikeSuccess runs after the body is read but before it is logged. If
                        // reading the body throws, neither interactor method runs and the
                        // exception is only printed.
                        likeUnlikeInteractor.onLikeSuccess();
                        AppMethods.showLog("GEt PROFILE====", jsonResponseString);
                    } else {
                        likeUnlikeInteractor.onLikeFailure("Something went wrong");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    likeUnlikeInteractor.onLikeFailure("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    likeUnlikeInteractor.onLikeFailure("Something went wrong with the connection. Please try again later.");
                }
            }
        });

    }

    /**
     * Produces {"post_id": postId, "like": like} with like as a JSON boolean, e.g.
     * {"post_id":"42","like":true}. On a JSONException the error is printed and the object is
     * returned with whatever keys were set.
     */
    private JSONObject creatJson(String userID, String postId, boolean like) {
        JSONObject userFollowObj = new JSONObject();

        try {
            userFollowObj.put("post_id", postId);
            userFollowObj.put("like", like);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userFollowObj;
    }
}
