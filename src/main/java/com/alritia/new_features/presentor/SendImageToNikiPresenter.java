/*
 * Uploads a before-and-after photo as a multipart request. The request holds an optional image
 * part plus fields for the trainer id, the stored user id and user name, and the before and after
 * weight, week and date. It uses the token read from preferences and runs asynchronously. The
 * reply's JSON success flag chooses between a fixed congratulation message sent to OnFollowSuccess
 * and a generic error sent to onFollowError. Network failures are split into a timeout message and
 * a general one.
 */
package com.alritia.new_features.presentor;

import android.content.Context;
import android.util.Log;

import com.alritia.apphelper.ApiClient;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.FollowUserInteractor;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendImageToNikiPresenter {
    /**
     * The three before values and three after values are sent as text exactly as given, each under
     * its own field name. Results reach the caller only through FollowUserInteractor.
     */
    public void sendImageToNiki(Context context, String path, String weightBefore, String dateBefore, String weekBefore
            , String weightAfter, String dateAfter, String weekAfter,
                                final FollowUserInteractor mInteractor){
        MultipartBody.Part body = null;
        if (!path.equals("")){
            File file = new File(path);
            Log.i("Register", "Multipart file " + file.getName());
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);
            body =
                    MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        }

        String token =PreferenceConnector.readString("user_token","",context);
        Map<String, RequestBody> map = new HashMap<>();
        // The trainer id is a fixed value, sent unchanged on each call.
        map.put("trainer_id", RequestBody.create(MediaType.parse("multipart/form-data"), "5aa6e4c527d727022ed0a9a8"));
        // User id and user name come from preferences, and either reads as an empty string when
        // absent.
        map.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), PreferenceConnector.
                readString("user_id","",context)));
        map.put("username", RequestBody.create(MediaType.parse("multipart/form-data"), PreferenceConnector.
                readString("user_name","",context)));
        map.put("before_weight", RequestBody.create(MediaType.parse("multipart/form-data"), weightBefore));
        map.put("before_week", RequestBody.create(MediaType.parse("multipart/form-data"), weekBefore));
        map.put("before_date", RequestBody.create(MediaType.parse("multipart/form-data"), dateBefore));
        map.put("after_weight", RequestBody.create(MediaType.parse("multipart/form-data"), weightAfter));
        map.put("after_week", RequestBody.create(MediaType.parse("multipart/form-data"), weekAfter));
        map.put("after_date", RequestBody.create(MediaType.parse("multipart/form-data"), dateAfter));
        Call<ResponseBody> call = ApiClient.getInstance().getApiService().sendImageToTrainer(token, body,map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // isSuccessful is not checked, so otherwise only the JSON "success" flag decides
                    // the outcome. For a non-2xx status, body() returns null, which reports an error.
                    if (response.body() == null) {
                        mInteractor.onFollowError("Something went wrong");
                        return;
                    }
                    // string() consumes the body, so it is read once and parsed straight away.
                    JSONObject object =new JSONObject(response.body().string());
                    // true gives the success message. false and a missing key report an error.
                    if(object.has("success")){
                        if(object.getBoolean("success")){
                            // Only this branch delivers a success message, and it is fixed text
                            // rather than anything taken from the reply.
                            mInteractor.OnFollowSuccess("Amazing!\nYour Before and After photo has been " +
                                    "sent directly to Jordan! Awesome job and keep at it!");
                            Log.e("SendPicToComm","################ UPDATED ######################");
                        } else {
                            mInteractor.onFollowError("Something went wrong");
                        }
                    }else {
                        mInteractor.onFollowError("Something went wrong");
                    }
                } catch (IOException e) {
                    // Unreadable bodies and invalid JSON both end in the generic error.
                    e.printStackTrace();
                    mInteractor.onFollowError("Something went wrong");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mInteractor.onFollowError("Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A timeout gets the slow-connection message, and any other failure gets the
                // general one.
                if(t instanceof SocketTimeoutException){
                    mInteractor.onFollowError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    mInteractor.onFollowError("Something went wrong with the connection. Please try again later.");
                }
            }
        });
    }

    /**
     * Returns {"post_id", "parent_id", "text"}. A JSONException from put is printed, and the
     * object filled so far is returned.
     */
    private JSONObject creatJson(String post_id,String parent_id, String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("post_id",post_id);
            json.put("parent_id",parent_id);
            json.put("text",text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
