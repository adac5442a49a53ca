/*
 * Signs a user in against the backend, either by email with a request body set beforehand or
 * through Facebook profile data, and turns the reply into a UserData for the caller. Each login
 * enqueues an asynchronous Retrofit call. Its callback stores any returned token in preferences
 * and sends replies carrying an "error" key to the interactor's failure method; other replies go
 * to a result parser. The parser builds the user through prepareUserData, which also copies
 * plan-specific profile entries into preferences and records the progress picture count in the
 * shared size field that the email path passes on.
 */
package com.alritia.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.LoginFbPopUpInteractor;
import com.alritia.interactors.LoginUserInteractor;
import com.alritia.model.WorkoutHistoryBean;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.utility.Utility;
import com.alritia.webservices.WebCallHelper;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragmentPresenter {

    /**
     * Application-level context; the Facebook path writes and reads preferences through it, while
     * the email path uses the context passed to loginWithEmail instead.
     */
    Context context;
    /**
     * Request body for the email login; stays null until setLoginReq is called.
     */
    JSONObject loginReq;
    private final String TAG = LoginFragmentPresenter.class.getSimpleName();
    /**
     * Number of progress pictures in the last parsed user; it is only overwritten when that user
     * has the array, so otherwise it keeps the previous value, starting at 0.
     */
    int size = 0;
    /**
     * Context used for the preference writes made while parsing the user in prepareUserData.
     */
    private Context activityContext;

    public LoginFragmentPresenter(Context context, Context activityContext) {
        this.context = context;
        this.activityContext = activityContext;
    }

    public JSONObject getLoginReq() {
        return loginReq;
    }

    /**
     * Must be called before loginWithEmail, which serializes this object as the request body.
     */
    public void setLoginReq(JSONObject loginReq) {
        this.loginReq = loginReq;
    }

    /**
     * Sends the stored login request and reports every outcome through the interactor, tagged with
     * serviceID so one interactor can tell calls apart. With no connection it reports "No Network"
     * at once and sends nothing.
     */
    public void loginWithEmail(final int serviceID, final LoginUserInteractor interactor, final Context context) {
        if (AlriTia.getInstance().getConnectionCheck()) {
            WebCallHelper.getInstance().initializeRetrofit().loginUser(WebCallHelper.getRequestBody(getLoginReq().toString())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            // The body is read once here, since an OkHttp body can only be
                            // consumed once; later parsing works from this kept text.
                            String loginResponse = response.body().string();
                            JSONObject loginResponseJson = new JSONObject(loginResponse);
                            // The token is saved before the error check, so a reply carrying both
                            // a token and an error still stores the token.
                            if (loginResponseJson.has("token"))
                                PreferenceConnector.writeString("user_token", loginResponseJson.getString("token").toString(), context);
                            if (AppBuildConfiguration.debug)
                                Log.e(TAG, "onResult: " + loginResponse);
                            try {
                                JSONObject jobj = new JSONObject(loginResponse);
                                // A top-level "error" key counts as failure even in a 2xx reply,
                                // and the logged-in flag is cleared.
                                if (jobj.has("error")) {
                                    String errorRes = jobj.getString("error");
                                    interactor.onError(errorRes, serviceID);
                                    PreferenceConnector.writeBoolean("user_looggedin", false, context);
                                } else {
                                    onResult(loginResponse, serviceID, interactor);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Non-2xx replies pass the raw error body text to the interactor
                            // without parsing it.
                            String errorresponse = response.errorBody().string();
                            if (AppBuildConfiguration.debug)
                                Log.e(TAG, "onError: " + errorresponse);
                            interactor.onError(errorresponse, serviceID);
                        }
                    } catch (Exception e) {
                        // Any failure while reading or parsing, such as a body that is not JSON,
                        // is reported with the exception's message.
                        e.printStackTrace();
                        interactor.onError(e.getLocalizedMessage(), serviceID);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    interactor.onError(t.getLocalizedMessage(), serviceID);
                }
            });
        } else {
            interactor.onError("No Network", serviceID);
        }

    }


    /**
     * A missing or non-boolean "success", or a missing token or user, is caught below and
     * reported to the interactor as an error.
     */
    public void onResult(String response, int whichCallBack, LoginUserInteractor interactor) {
        try {
            if (AppBuildConfiguration.debug)
                Log.e(TAG, "onResponse: " + response);
            JSONObject jObj = new JSONObject(response);
            // Example: {"success":true,"token":"t","user":{...}} goes to onPersenterResult with
            // "t", the built user and size; arguments are evaluated left to right, so
            // prepareUserData has already updated size for this user.
            if (jObj.getBoolean("success")) {
                interactor.onPersenterResult(whichCallBack, jObj.getString("token"),
                        prepareUserData(jObj.getJSONObject("user")), size);
            }else{
                interactor.onError(jObj.getString("error"), whichCallBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            interactor.onError(e.getLocalizedMessage(), whichCallBack);
        } catch (Exception e) {
            // Errors other than JSONException, such as a Gson failure while building the user, are
            // only printed and the interactor gets no callback.
            e.printStackTrace();
        }

    }



    /**
     * Logs in or registers with the Facebook profile; unlike the email path it does not check
     * connectivity first, so an offline device ends in onFailure. Outcomes go to
     * onLoginFBPOPUPSuccess or onLoginFBPOPUPFailure.
     */
    public void loginUserWithFB(final Context context, final LoginFbPopUpInteractor interactor, final JSONObject fbProfileJSON) {
        WebCallHelper.getInstance().initializeRetrofit().loginRegisterUsingFacebook(RequestBody.create(MediaType.parse("application/json"),
                prepareUserLoginWithFacebookRequest(fbProfileJSON, context).toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String loginResponse = response.body().string();
                        JSONObject loginResponseJson = new JSONObject(loginResponse);
                        // Writes through the presenter's own context field rather than the context
                        // argument.
                        if (loginResponseJson.has("token"))
                            PreferenceConnector.writeString("user_token", loginResponseJson.getString("token").toString(), LoginFragmentPresenter.this.context);
                        if (AppBuildConfiguration.debug)
                            Log.e(TAG, "onResult: " + loginResponse);
                        try {
                            JSONObject jobj = new JSONObject(loginResponse);
                            if (jobj.has("error")) {
                                String errorRes = jobj.getString("error");
                                interactor.onLoginFBPOPUPFailure(errorRes);
                                PreferenceConnector.writeBoolean("user_looggedin", false, LoginFragmentPresenter.this.context);
                            } else {
                                // Passes the original Facebook profile on so the success callback
                                // receives it alongside the parsed user.
                                onfbResult(loginResponse, 0, interactor, fbProfileJSON);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String errorresponse = response.errorBody().string();
                        if (AppBuildConfiguration.debug)
                            Log.e(TAG, "onError: " + errorresponse);
                        interactor.onLoginFBPOPUPFailure(errorresponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    interactor.onLoginFBPOPUPFailure(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reports the throwable's plain message, not its localized form.
                Log.d(TAG, "onFailure() returned: " + t.getMessage());
                interactor.onLoginFBPOPUPFailure(t.getMessage());

            }
        });

    }

    /**
     * Parses a Facebook login reply; success yields the token, the built user and the Facebook
     * profile. Every exception, including a missing "success" key, is only printed, so the
     * interactor gets no callback in that case.
     */
    private void onfbResult(String response, int whichCallBack, LoginFbPopUpInteractor interactor, JSONObject facebokUserData) {
        try {
            if (AppBuildConfiguration.debug)
                Log.e(TAG, "onResponse: " + response);
            JSONObject jObj = new JSONObject(response);
            if (jObj.getBoolean("success")) {
                interactor.onLoginFBPOPUPSuccess(jObj.getString("token"), prepareUserData(jObj.getJSONObject("user")), facebokUserData);

            }else{
                interactor.onLoginFBPOPUPFailure(jObj.getString("error"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the Facebook login body: email (empty string when the profile lacks one),
     * facebook_id, a fixed os_type and trainer_id, a device_token, and a profile object holding
     * the name. A missing "id" or "name" throws inside the try, and the object is returned filled
     * only up to that key.
     */
    private JSONObject prepareUserLoginWithFacebookRequest(JSONObject facebookJson, Context context) {
        JSONObject userDetailsJson = new JSONObject();
        try {
            if (facebookJson.has("email"))
                userDetailsJson.put("email", facebookJson.getString("email"));
            else userDetailsJson.put("email", "");
            userDetailsJson.put("facebook_id", facebookJson.getString("id"));
            userDetailsJson.put("os_type", "Android");
            userDetailsJson.put("trainer_id", "5aa6e4c527d727022ed0a9a8");
            // device_token is read from the "user_token" preference through the context field,
            // defaulting to an empty string.
            String deviceToken = PreferenceConnector.readString("user_token", "", this.context);
            userDetailsJson.put("device_token", deviceToken);

            JSONObject profile = new JSONObject();
            profile.put("name", facebookJson.getString("name"));
            userDetailsJson.put("profile", profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userDetailsJson;
    }

    /**
     * Builds the UserData with Gson from the full user JSON, then overrides four profile fields
     * with strings taken from plan-specific profile keys, setting each one only when it is
     * non-empty.
     */
    private UserData prepareUserData(JSONObject userJson) throws JSONException {
        String savedPickedData = "", favoriteData = "", workoutHistoryData = "", latest_workout = "";
        try {
            if (userJson.has("progress_pictures")) {
                JSONArray devicesArray = userJson.getJSONArray("progress_pictures");
                size = devicesArray.length();
            }
            // Any failure in this block is caught below and printed only in debug builds, so the
            // user is still built from whatever values were gathered up to that point.
            JSONObject profileObj = new JSONObject(userJson.getString("profile"));
            // Saved plan data is stored in the profile under keys suffixed with the active plan key
            if (profileObj.has("active_plan_key")) {
                // Example: with active_plan_key "p1" the keys read are savedData_p1,
                // savedFavorites_p1, workout_history_p1 and latest_workout_summary_p1.
                PreferenceConnector.writeString("plan_id", profileObj.getString("active_plan_key"), activityContext);
                if (profileObj.has("savedData_" + profileObj.getString("active_plan_key"))) {
                    savedPickedData = profileObj.getString("savedData_" + profileObj.getString("active_plan_key"));
                    PreferenceConnector.writeString("saved_data", profileObj.getString("savedData_" + profileObj.getString("active_plan_key")), activityContext);
                }
                if (profileObj.has("savedFavorites_" + profileObj.getString("active_plan_key"))) {
                    favoriteData = profileObj.getString("savedFavorites_" + profileObj.getString("active_plan_key"));
                    PreferenceConnector.writeString("SAVEDFAV", profileObj.getString("savedFavorites_" + profileObj.getString("active_plan_key")), activityContext);
                }
                if (profileObj.has("workout_history_" + profileObj.getString("active_plan_key"))) {
                    String workoutHistory = profileObj.getString("workout_history_" + profileObj.getString("active_plan_key"));
                    Gson gson = new Gson();
                    // The history is converted to its stored form through Utility before the raw
                    // string is kept; if this conversion throws, workoutHistoryData stays empty
                    // and the latest summary is not read.
                    WorkoutHistoryBean[] workoutHistoryBeans = gson.fromJson(workoutHistory, WorkoutHistoryBean[].class);
                    String historyString = Utility.parseHistoryJSONString(Arrays.asList(workoutHistoryBeans));
                    PreferenceConnector.writeString("SAVE_WORKOUT_HISTORY", historyString, activityContext);
                    workoutHistoryData = profileObj.getString("workout_history_" + profileObj.getString("active_plan_key"));
                }
                if (profileObj.has("latest_workout_summary_" + profileObj.getString("active_plan_key"))) {
                    latest_workout = profileObj.getString("latest_workout_summary_" + profileObj.getString("active_plan_key"));
                }
            }
        } catch (Exception e) {
            if (AppBuildConfiguration.debug)
                e.printStackTrace();
        }
        // The overrides below only run for values pulled from the profile, and these exist only
        // when the user JSON had a parsable profile.
        UserData userData = new Gson().fromJson(userJson.toString(), UserData.class);
        if (!TextUtils.isEmpty(savedPickedData))
            userData.getProfile().setSavedData(savedPickedData);
        if (!TextUtils.isEmpty(favoriteData))
            userData.getProfile().setSavedFavorites(favoriteData);
        if (!TextUtils.isEmpty(workoutHistoryData))
            userData.getProfile().setWorkout_history(workoutHistoryData);
        if (!TextUtils.isEmpty(latest_workout))
            userData.getProfile().setLatest_workout_summary(latest_workout);
        return userData;
    }
}
