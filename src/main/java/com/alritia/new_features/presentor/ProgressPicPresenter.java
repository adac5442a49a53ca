/*
 * Handles the user's progress pictures through three asynchronous API calls, each sent with the
 * token read from preferences and answered through ProgressPicInteractor. getProgressPics parses
 * the reply with Gson, has reverse flip the picture list in place, and passes it to
 * onGetProgressPicSuccess. saveProgressPics uploads an image file as a multipart part with form
 * fields, and deleteProgressPic sends a JSON body from createDeleteJSON naming a timestamp. For
 * upload and delete, the reply's JSON success flag chooses the success or error callback, and the
 * server's error text is forwarded when the flag is false. Network failures map to a timeout
 * message or a general connection message.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.ProgressPicInteractor;
import com.alritia.new_features.model.GetProgressPicsResponseBean;
import com.alritia.new_features.model.GetProgressPictures;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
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

public class ProgressPicPresenter {
    /**
     * The pictures reach the interactor in the reverse of the order the server sent them.
     */
    public void getProgressPics(final Context context, final ProgressPicInteractor progressPicInteractor){
        Call<ResponseBody> call = ApiClient.getInstance().getApiService().getUserProgressPics(PreferenceConnector.
                readString("user_token","",context));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try{
                    if(response.isSuccessful()){
                        // If progress_pictures is absent, reverse receives null and throws. The
                        // catch below prints it and reports an error.
                        GetProgressPictures pictures = gson.fromJson(response.body().string(),GetProgressPictures.class);
                        // reverse changes the parsed list itself and returns that same list.
                        progressPicInteractor.onGetProgressPicSuccess(reverse(pictures.getProgress_pictures()));
                    }else {
                        progressPicInteractor.onProgressPicError("Something went wrong");
                    }
                }catch (Exception e){
                    // Any read or parse failure, including the null list noted above, is printed
                    // and reported as a generic error.
                    e.printStackTrace();
                    progressPicInteractor.onProgressPicError("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A SocketTimeoutException gets the slow-connection message, and any other failure
                // gets the general one.
                if(t instanceof SocketTimeoutException){
                    progressPicInteractor.onProgressPicError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    progressPicInteractor.onProgressPicError("Something went wrong with the connection. Please try again.");
                }
            }
        });
    }

    /**
     * Reverses the list in place by recursion: it removes the first item, reverses the rest, then
     * appends the removed item at the end. For [a, b, c], removing a leaves [b, c]. The inner call
     * removes b, leaves [c] unchanged and appends b, giving [c, b]. Appending a then gives [c, b,
     * a]. Empty and one-item lists are returned as they are. Each level removes one item, so
     * recursion depth is size minus one, and the argument itself is changed and returned.
     */
    public ArrayList<GetProgressPicsResponseBean> reverse(ArrayList<GetProgressPicsResponseBean> items) {
        if (items.size() > 1) {
            // remove first element
            GetProgressPicsResponseBean value = items.remove(0);
            // call reverse
            reverse(items);
            items.add(value);
        }
        return items;
    }

    /**
     * path names the image file, uploaded under the part name user_image. Only the reply's raw
     * text or its error text reaches the interactor.
     */
    public void saveProgressPics(final Context context, String path, final ProgressPicInteractor progressPicInteractor){
        MultipartBody.Part image =AppMethods.getMuliBodayPart("user_image", path );
        Map<String, RequestBody> map = new HashMap<>();
        // The form fields are fixed weight and privacy values, together with the current time
        // stamp and a date formatted as dd-MM-yyyy HH:mm:ss.
        map.put("weight", RequestBody.create(MediaType.parse("multipart/form-data"), "150 lbs"));
        map.put("privacy", RequestBody.create(MediaType.parse("multipart/form-data"), "private"));
        map.put("time_stamp", RequestBody.create(MediaType.parse("multipart/form-data"), AppMethods.getTimeStamp()));
        map.put("date", RequestBody.create(MediaType.parse("multipart/form-data"), AppMethods.getCurrentDate("dd-MM-yyyy HH:mm:ss")));

        Call<ResponseBody> call = ApiClient.getInstance().getApiService().updateUserProgressPics(PreferenceConnector.
                        readString("user_token","",context), image, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.isSuccessful()){
                        // string() consumes the body, so the text is kept in resResponse for both
                        // the log and the parse. That raw text is also what onPicUploadSuccess
                        // receives.
                        String resResponse = response.body().string();
                        AppMethods.showLog("progresspic","upload "+resResponse);
                        JSONObject object = new JSONObject(resResponse);
                        // A reply without a "success" key is reported as an error.
                        if(object.has("success")){
                            // When success is true, the raw reply text is passed on; when it is
                            // false, the server's error field is passed on instead.
                            if (object.getBoolean("success")){
                                progressPicInteractor.onPicUploadSuccess(resResponse);
                            }else {
                                progressPicInteractor.onPicUploadError(object.getString("error"));
                            }
                        }else {
                            progressPicInteractor.onPicUploadError("Something went wrong");
                        }
                    }else {
                        progressPicInteractor.onPicUploadError("Something went wrong");
                    }
                }catch (IOException e){
                    // Read failures and malformed JSON both end in the same generic upload error.
                    e.printStackTrace();
                    progressPicInteractor.onPicUploadError("Something went wrong");
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressPicInteractor.onPicUploadError("Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(t instanceof SocketTimeoutException){
                    progressPicInteractor.onPicUploadError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    progressPicInteractor.onPicUploadError("Something went wrong with the connection. Please try again.");
                }
            }
        });
    }


    /**
     * Builds {"time_stamp": timestamp}, the only field of the delete request body. A JSONException
     * from put is printed, and the object is returned anyway.
     */
    private JSONObject createDeleteJSON(String timestamp){
        JSONObject object =new JSONObject();
        try {
            object.put("time_stamp",timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * timestamp goes in the JSON body, and the two "yes" arguments are passed to
     * deleteUserProgressPics as fixed values. The outcome is reported through onPicDeleteSuccess
     * or onPicDeleteError.
     */
    public void deleteProgressPic(final Context context, String timestamp,
                                  final ProgressPicInteractor progressPicInteractor){
        Call<ResponseBody> call= ApiClient.getInstance()
                .getApiService().deleteUserProgressPics(PreferenceConnector.
                        readString("user_token","",context),"yes","yes",
                        RequestBody.create(MediaType.parse("application/json"),
                                createDeleteJSON(timestamp).toString()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()){
                        // Read once into resResponse so the same text serves both the log and the
                        // JSON parse.
                        String resResponse = response.body().string();
                        AppMethods.showLog("progresspic","deletepic response"+resResponse);
                        JSONObject object = new JSONObject(resResponse);
                        if(response.isSuccessful()){
                            // With a success key present, true calls onPicDeleteSuccess and false
                            // forwards the server's error text.
                            if(object.has("success")){
                                if (object.getBoolean("success")){
                                    progressPicInteractor.onPicDeleteSuccess();
                                }else {
                                    progressPicInteractor.onPicDeleteError(object.getString("error"));
                                }
                            }
                        }else {
                            progressPicInteractor.onPicDeleteError("Something went wrong");
                        }
                    }else {
                        progressPicInteractor.onPicDeleteError("Something went wrong");
                    }
                } catch (IOException e) {
                    // IO failures and JSON failures both become the generic delete error.
                    e.printStackTrace();
                    progressPicInteractor.onPicDeleteError("Something went wrong");
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressPicInteractor.onPicDeleteError("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A timeout gets the slow-connection message, and other failures get the general
                // one.
                if(t instanceof SocketTimeoutException){
                    progressPicInteractor.onPicDeleteError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    progressPicInteractor.onPicDeleteError("Something went wrong with the connection. Please try again.");
                }
            }
        });
    }
}
