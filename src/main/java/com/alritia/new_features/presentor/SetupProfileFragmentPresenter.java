/*
 * Pushes a user's profile edits to the server and copies the server's reply into local storage.
 * updateProfile can first start a multipart upload of the picture. It then posts the fields built
 * by createJSON as JSON without waiting for that upload, so the two Retrofit callbacks can arrive
 * in either order and both report errors to the same SetupProfileFragmentInteractor.
 * sendPictureOnly performs only the picture upload and, on success, refreshes the stored user
 * record and the user_data and user_image preferences before notifying an
 * UpdateUserPlanInteractor. Both paths read the session token from the user_token preference.
 */
package com.alritia.new_features.presentor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alritia.apphelper.ApiClient;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.UserProfile;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.new_features.interactor.SetupProfileFragmentInteractor;
import com.alritia.new_features.interactor.UpdateUserPlanInteractor;
import com.alritia.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetupProfileFragmentPresenter {

    /**
     * isImageUploaded must be non-null because the Boolean is unboxed for the test. When that
     * branch runs, userProfile.getImage() must be non-null because equals is called on it. The
     * profile JSON request is sent whether or not the upload runs and whatever its result, and
     * only that request can signal success.
     */
    public void updateProfile(final Context context, final UserProfile userProfile, final String email, final SetupProfileFragmentInteractor interactor,Boolean isImageUploaded,UpdateUserPlanInteractor planPicInteractor) {

        if(isImageUploaded) {
            MultipartBody.Part filePart = null;
            // An empty path skips building the file part and leaves filePart null for the call
            // below.
            if (!userProfile.getImage().equals("")) {
                File file = new File(userProfile.getImage());
                Log.i("Register", "Multipart file " + file.getName());
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                filePart = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            }
            // The token goes as a separate plain-text multipart part next to the image; an unset
            // preference gives an empty string here, not null.
            String token = PreferenceConnector.readString("user_token", "", context);
            RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), token);
            ApiClient.getInstance().getApiService().updateUserProfileImage(filePart, fileName).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A successful picture upload is only logged, with no interactor callback.
                        // A failed upload, IO and JSON errors are reported through
                        // profileUpdtedOnServerFailed.
                        if (!response.isSuccessful()) {
                            interactor.profileUpdtedOnServerFailed(response.message());
                            return;
                        }
                        // A body without a success key is handled the same as one with success
                        // false and goes to the else branch.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                            Log.e("ProfilePicStatus", "################ UPDATED ######################");

                        } else {
                            interactor.profileUpdtedOnServerFailed("Profile picture could not be uploaded. Please try again.");
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        interactor.profileUpdtedOnServerFailed("Profile picture could not be uploaded. Please try again.");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        interactor.profileUpdtedOnServerFailed("Profile picture could not be uploaded. Please try again.");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A SocketTimeoutException gets a message asking the user to check the
                    // connection; every other transport error gets the generic connection message.
                    if (t instanceof SocketTimeoutException) {
                        interactor.profileUpdtedOnServerFailed("Internet is taking more time then usual. Please check your internet connection and try again.");
                    } else {
                        interactor.profileUpdtedOnServerFailed("Something went wrong with the connection. Please try again.");
                    }
                }
            });
        }
        // This runs as soon as the upload is enqueued, not when it finishes, and its image field
        // holds the same string that was used above as the local file path.
        final JSONObject jsonToUpdate = createJSON(context, userProfile,email);

        ApiClient.getInstance().getApiService().updateUserProfile(RequestBody.create(MediaType.parse("application/json"), jsonToUpdate.toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx status is reported with the HTTP reason phrase from
                    // response.message().
                    if (response.isSuccessful()) {
                        String s = response.body().string();
                        // If the body is empty, success is anything but true, or user is missing
                        // or empty, the callback ends without calling the interactor at all.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.has("success") && jsonObject.getBoolean("success") && !TextUtils.isEmpty(s)) {
                                    if (jsonObject.has("user")){

                                        // getString returns the user object as JSON text, which is
                                        // stored unchanged in user_data, while the parsed object
                                        // is passed to prepareUserData.
                                        String userData = jsonObject.getString("user");
                                        if(!TextUtils.isEmpty(userData)){
                                            // Local state is written in this order: insertUserData
                                            // on the database, then saveFavDataManager, then the
                                            // user_data preference. The success callback runs only
                                            // after all three.
                                            UserData aluminatiUserData = Utility.prepareUserData(jsonObject.getJSONObject("user"), context);
                                            DBHelper.getInstance().openDB().insertUserData(aluminatiUserData);
                                            Utility.saveFavDataManager(aluminatiUserData);
                                            PreferenceConnector.writeString("user_data", userData, context);
                                            // Success hands back the caller's own userProfile and
                                            // email, not values parsed from the response.
                                            interactor.profileSuccessfullyUpdtedOnServer(userProfile,email);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(SetupProfileFragmentPresenter.class.getSimpleName(),"::::"+e.getMessage());
                                interactor.profileUpdtedOnServerFailed("Something went wrong. Please try again.");
                            }
                        }
                    } else
                        interactor.profileUpdtedOnServerFailed(response.message().toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    interactor.profileUpdtedOnServerFailed("Something went wrong. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    interactor.profileUpdtedOnServerFailed("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    interactor.profileUpdtedOnServerFailed("Something went wrong with the connection. Please try again.");
                }
            }
        });


    }


    /**
     * Builds {profile:{name, image, dob, starting_weight, current_weight, goal_weight, height},
     * email, token}. A getter returning null leaves its key out, because JSONObject.put with a
     * null value removes the mapping. A JSONException is only printed, so the object can come back
     * partly filled, for example without email and token.
     */
    private JSONObject createJSON(Context context, UserProfile userProfile, String email) {
        JSONObject jsonObject = new JSONObject();
        JSONObject object = new JSONObject();
        // Here the token is placed inside the JSON body, whereas the upload requests send it as a
        // form part.
        String mToken = PreferenceConnector.readString("user_token", "", context);
        try {
            object.put("name", userProfile.getName());
            object.put("image", userProfile.getImage());
            object.put("dob", userProfile.getDob());
            object.put("starting_weight", userProfile.getStarting_weight());
            object.put("current_weight", userProfile.getCurrent_weight());
            object.put("goal_weight", userProfile.getGoal_weight());
            object.put("height", userProfile.getHeight());

            jsonObject.put("profile", object);
            jsonObject.put("email", email);
            jsonObject.put("token", mToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the profile part is logged so the token stays out of the log
        Log.d("Request>>>", "createJSON: " + object.toString());
        return jsonObject;
    }

    /**
     * image must be non-null, and an empty string skips the file part. Unlike the upload inside
     * updateProfile, success here also refreshes local user data from the response.
     */
    public void sendPictureOnly(final Context context, String image, final UpdateUserPlanInteractor updateUserPlanInteractor) {
        MultipartBody.Part filePart = null;
        if (!image.equals("")) {
            File file = new File(image);
            Log.i("Register", "Multipart file " + file.getName());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            filePart = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        }
        String token = PreferenceConnector.readString("user_token", "", context);
        RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), token);
        ApiClient.getInstance().getApiService().updateUserProfileImage(filePart, fileName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx status reaches updateUserPlanError with the HTTP reason phrase.
                    if (!response.isSuccessful()) {
                        updateUserPlanInteractor.updateUserPlanError(response.message());
                        return;
                    }
                    String s = response.body().string();
                    JSONObject jsonObject = new JSONObject(s);
                    // If success is absent or false, no callback of either kind fires.
                    if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                        Log.e("ProfilePicStatus", "################ UPDATED ######################");
                        // user.profile.image is read before the emptiness check below. A response
                        // missing any of those keys throws JSONException, which is reported as an
                        // error with nothing written locally.
                        String userImage = jsonObject.getJSONObject("user").getJSONObject("profile").getString("image");
                        String userData = jsonObject.getString("user");
                        if(!TextUtils.isEmpty(userData)){
                            UserData aluminatiUserData = Utility.prepareUserData(jsonObject.getJSONObject("user"), context);
                            // Uses updateUserData on the existing row, where updateProfile calls
                            // insertUserData.
                            DBHelper.getInstance().openDB().updateUserData(aluminatiUserData);
                            PreferenceConnector.writeString("user_data", userData, context);
                        }
                        // user_image is written even when the user text is empty, and the success
                        // callback receives the raw response body string.
                        PreferenceConnector.writeString("user_image", userImage, context);
                        updateUserPlanInteractor.updateUserPlanSuccess(s);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    updateUserPlanInteractor.updateUserPlanError("Something went wrong. Please try again.");
                } catch (JSONException e) {
                    e.printStackTrace();
                    updateUserPlanInteractor.updateUserPlanError("Something went wrong. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A timeout and any other transport failure get different messages, as in
                // updateProfile.
                if (t instanceof SocketTimeoutException) {
                    updateUserPlanInteractor.updateUserPlanError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    updateUserPlanInteractor.updateUserPlanError("Something went wrong with the connection. Please try again.");
                }
            }
        });

    }
}
