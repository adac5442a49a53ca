/*
 * Publishes a community post as a multipart request. The request holds an optional image file plus
 * text fields for weight, status, caption, publish target, trainer id, user id and the fixed type
 * "post", and is sent with the token read from preferences. The call runs asynchronously. The
 * reply's JSON success flag decides whether SendPicToCommInteractor gets OnSuccess or the server's
 * error text. Non-2xx codes, unreadable or malformed replies and network failures all reach
 * onError.
 */
package com.alritia.new_features.presentor;

import android.content.Context;
import android.util.Log;

import com.alritia.apphelper.ApiClient;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.SendPicToCommInteractor;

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

public class SendDataToCommunityPresenter {
    /**
     * Nothing is sent and no callback runs unless s is true. The gender argument is sent under the
     * field name status, and publish is sent under publishTo.
     */
    public void sendDataToComm(final Context context, String path,
                               String weight, String gender, String caption, String publish, Boolean s, final SendPicToCommInteractor sendPicToCommInteractor){
        if (s){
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
            // user_id is read from preferences and sent as a form field; it is empty if it was
            // never stored.
            String user_id =PreferenceConnector.readString("user_id","",context);
            Map<String, RequestBody> map = new HashMap<>();
            map.put("weight", RequestBody.create(MediaType.parse("multipart/form-data"), weight));
            map.put("status", RequestBody.create(MediaType.parse("multipart/form-data"), gender));
            map.put("caption", RequestBody.create(MediaType.parse("multipart/form-data"), caption));
            map.put("publishTo", RequestBody.create(MediaType.parse("multipart/form-data"), publish));
            // The trainer id is a fixed value, sent unchanged on each call.
            map.put("trainer_id", RequestBody.create(MediaType.parse("multipart/form-data"), "5aa6e4c527d727022ed0a9a8"));
            map.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), user_id));
            map.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "post"));

            // The image part and the field map are passed as separate arguments to the multipart
            // call.
            Call<ResponseBody> call = ApiClient.getInstance().getApiService().sendPicToComm(token, body,map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Only 2xx replies are read and parsed; any other status gives the generic
                        // error.
                        if (response.isSuccessful()){
                            String res = response.body().string();
                            JSONObject jsonObject = new JSONObject(res);
                            // getBoolean throws JSONException when "success" is missing. The catch
                            // below prints it and reports an error to the interactor.
                            if (jsonObject.getBoolean("success")){
                                sendPicToCommInteractor.OnSuccess();
                            }else {
                                // When success is false, the reply's error field becomes the
                                // message. getString throws if that key is missing, and the JSON
                                // catch turns this into the generic error.
                                sendPicToCommInteractor.onError(jsonObject.getString("error"));
                            }
                        }else {
                            sendPicToCommInteractor.onError("Something went wrong");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendPicToCommInteractor.onError("Something went wrong");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendPicToCommInteractor.onError("Something went wrong");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A timeout gets the slow-connection message, and any other failure gets a
                    // general one.
                    if (t instanceof SocketTimeoutException){
                        sendPicToCommInteractor.onError("Internet is taking more time then usual. " +
                                "Please check your internet connection and try again.");
                    }else {
                        sendPicToCommInteractor.onError("Something went wrong with the connection. " +
                                "Please try again.");
                    }
                }
            });
        }
    }
}
