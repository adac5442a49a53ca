/*
 * Sends profile changes to one server endpoint that takes a JSON body plus a user token, and
 * reports each outcome to a callback interface supplied by the caller. Each request method builds
 * its body with a matching builder, checks connectivity where it does so, enqueues the call
 * asynchronously through Retrofit, and branches on HTTP success. For the gender, plan, reset and
 * name/email calls, the returned "user" object goes through prepareUserData. That method copies
 * per-plan fields into shared preferences and builds a UserData that is stored locally or handed
 * to the callback. The Context of the most recent request is kept in activityContext and read
 * later by prepareUserData, and size carries the progress picture count out of it; both are
 * instance state, so overlapping calls on one presenter overwrite them.
 */
package com.alritia.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.FbUpdateProfileInteractor;
import com.alritia.interactors.SubscribtionInteractor;
import com.alritia.interactors.SubscriptionPlanUpdateInteractor;
import com.alritia.interactors.UpdateGenderWithPlanInteractor;
import com.alritia.model.WorkoutHistoryBean;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.utility.Utility;
import com.alritia.webservices.WebCallHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpadteProfilePresenter {
    /**
     * Log tag for the plan and profile callbacks; the subscribed-plan callbacks log under their
     * own literal tag.
     */
    private String TAG = UpadteProfilePresenter.class.getSimpleName();
    /**
     * Set at the start of every request method and read by prepareUserData when it writes
     * preferences inside a callback, so it holds whichever context made the most recent request.
     */
    private Context activityContext;

    /**
     * Number of entries in the last parsed "progress_pictures" array. It is not reset when a
     * response lacks that array, so it keeps the previous count, and it is only read by the
     * name/email update path.
     */
    int size = 0;

    public UpadteProfilePresenter() {
    }

    /**
     * Reads the stored "user_token" through mContext (empty string when absent) and sends it in
     * both the body and the token argument, while later preference writes use activityContext.
     * When the connectivity check fails, the failure callback gets "No Internet Connection" and no
     * request is made.
     */
    public void upadateGenderWithPlan(Context activityContext, Context mContext, boolean isMale, String planKey, String planId,
                                      String plan_name, UpdateGenderWithPlanInteractor mInteractor) {
        this.activityContext = activityContext;
        boolean connectionCheck = AlriTia.getInstance().getConnectionCheck();
        if (connectionCheck) {
            // The gender and plan values go into the body's "profile" object, and the token goes
            // both into the body and as the call's second argument.
            Call<ResponseBody> response = WebCallHelper.getInstance().initializeRetrofit()
                    .updateUserProfileWithTOken(WebCallHelper.getRequestBody(prepareupadateGenderWithPlanRequest(isMale,planKey,planId,"5aa6e4c527d727022ed0a9a8",plan_name,
                            PreferenceConnector.readString("user_token", "", mContext)).toString()),
                            PreferenceConnector.readString("user_token", "", mContext));
            response.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            // string() consumes the response stream, so the body is read once into
                            // res and reused for logging and parsing.
                            String res = response.body().string();
                            Log.e(TAG, "onSetupProfileResponse: " + res);
                            PreferenceConnector.writeString("", "", mContext);
                            // The response must contain a "user" object; without it getJSONObject
                            // throws a JSONException and the failure callback gets its message.
                            // This path calls updateUserData, whereas the plan and reset paths
                            // call insertUserData.
                            DBHelper.getInstance().openDB().updateUserData(prepareUserData(new JSONObject(res).getJSONObject("user")));
                            mInteractor.onUpadateGenderWithPlanSuccess();
                        } else {
                            // For a non-2xx status, the raw error body text is passed on as the
                            // failure message.
                            String res = response.errorBody().string();
                            mInteractor.onUpadateGenderWithPlanFailure(res);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mInteractor.onUpadateGenderWithPlanFailure(e.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mInteractor.onUpadateGenderWithPlanFailure(e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Called for transport errors such as timeouts or unreachable hosts, where no
                    // HTTP response exists.
                    Log.e(TAG, "onSetupProfileResponse: " + t.getMessage());
                    mInteractor.onUpadateGenderWithPlanFailure(t.getMessage());
                }
            });
        } else {
            mInteractor.onUpadateGenderWithPlanFailure("No Internet Connection");
        }
    }

    //Update Plan
    public void upadatePlan(Context activityContext,String planKey, String planId, String token,String trainerId,String planName,
                                      UpdateGenderWithPlanInteractor mInteractor) {
        // Same flow as the gender update, but the token comes from the caller instead of
        // preferences, and the body carries only the plan fields.
        this.activityContext = activityContext;
        boolean connectionCheck = AlriTia.getInstance().getConnectionCheck();
        if (connectionCheck) {
            Call<ResponseBody> response = WebCallHelper.getInstance().initializeRetrofit()
                    .updateUserProfileWithTOken(WebCallHelper.getRequestBody(prepareupadatePlanRequest(planKey,planId,"5aa6e4c527d727022ed0a9a8",planName,token).toString()),token);
            response.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            String res = response.body().string();
                            Log.e(TAG, "onSetupProfileResponse: " + res);
                                // The parsed user is written with insertUserData rather than
                                // updateUserData.
                                DBHelper.getInstance().openDB().insertUserData(prepareUserData(new JSONObject(res).getJSONObject("user")));
                            mInteractor.onUpadateGenderWithPlanSuccess();
                        } else {
                            String res = response.errorBody().string();
                            mInteractor.onUpadateGenderWithPlanFailure(res);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mInteractor.onUpadateGenderWithPlanFailure(e.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mInteractor.onUpadateGenderWithPlanFailure(e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "onSetupProfileResponse: " + t.getMessage());
                    mInteractor.onUpadateGenderWithPlanFailure(t.getMessage());
                }
            });
        } else {
            mInteractor.onUpadateGenderWithPlanFailure("No Internet Connection");
        }
    }

    //Reset Plan
    public void resetPlan(Context activityContext,String planKey, String planId, String token,String trainerId,String planName,
                                      UpdateGenderWithPlanInteractor mInteractor) {
        // Same flow as upadatePlan, but the body also blanks the per-plan saved data for the
        // chosen plan key, so the stored user reflects a fresh start on that plan.
        this.activityContext = activityContext;
        boolean connectionCheck = AlriTia.getInstance().getConnectionCheck();
        if (connectionCheck) {
            Call<ResponseBody> response = WebCallHelper.getInstance().initializeRetrofit()
                    .updateUserProfileWithTOken(WebCallHelper.getRequestBody(prepareResetPlanRequest(planKey,planId,"5aa6e4c527d727022ed0a9a8",planName,token).toString()),token);
            response.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            String res = response.body().string();
                            Log.e(TAG, "onSetupProfileResponse: " + res);
                            // Because the reset body sends empty per-plan strings, prepareUserData
                            // sees empty values here; the non-empty checks there leave the
                            // Gson-mapped profile fields untouched.
                            DBHelper.getInstance().openDB().insertUserData(prepareUserData(new JSONObject(res).getJSONObject("user")));
                            mInteractor.onUpadateGenderWithPlanSuccess();
                        } else {
                            String res = response.errorBody().string();
                            mInteractor.onUpadateGenderWithPlanFailure(res);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mInteractor.onUpadateGenderWithPlanFailure(e.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mInteractor.onUpadateGenderWithPlanFailure(e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "onSetupProfileResponse: " + t.getMessage());
                    mInteractor.onUpadateGenderWithPlanFailure(t.getMessage());
                }
            });
        } else {
            mInteractor.onUpadateGenderWithPlanFailure("No Internet Connection");
        }
    }

    /**
     * Builds the body
     * {"profile":{"gender","active_planid","active_plan_key","active_plan_name"},"trainer_id","token"};
     * for example, isMale true gives "gender":"Male". A JSONException is caught, so a partly
     * filled object is returned. On Android, put with a null value removes the key, so null
     * arguments are left out instead of sent as JSON null.
     */
    private JSONObject prepareupadateGenderWithPlanRequest(boolean isMale, String planKey, String planId, String trainerId, String plan_name, String token) {
        JSONObject jsonObject = new JSONObject();
        JSONObject userInfo = new JSONObject();

        JSONArray planDetail = new JSONArray();
        JSONArray favWorkout = new JSONArray();
        JSONArray favMeal = new JSONArray();
        JSONArray favRecipe = new JSONArray();

        try {
            if (isMale) {

                userInfo.put("gender", "Male");
            } else {
                userInfo.put("gender", "Female");
            }
            userInfo.put("active_planid", planId);
            userInfo.put("active_plan_key", planKey);
            userInfo.put("active_plan_name", plan_name);

            jsonObject.put("profile", userInfo);
            jsonObject.put("trainer_id", trainerId);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //Update Plan
    private JSONObject prepareupadatePlanRequest(String planKey, String planId, String trainerId, String plan_name, String token) {
        JSONObject jsonObject = new JSONObject();
        JSONObject userInfo = new JSONObject();

        JSONArray planDetail = new JSONArray();
        JSONArray favWorkout = new JSONArray();
        JSONArray favMeal = new JSONArray();
        JSONArray favRecipe = new JSONArray();

        try {
            userInfo.put("active_planid", planId);
            userInfo.put("active_plan_key", planKey);
            userInfo.put("active_plan_name", plan_name);


            jsonObject.put("profile", userInfo);
            jsonObject.put("trainer_id", trainerId);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //Reset Plan
    private JSONObject prepareResetPlanRequest(String planKey, String planId, String trainerId, String plan_name, String token) {
        JSONObject jsonObject = new JSONObject();
        JSONObject userInfo = new JSONObject();

        try {
            userInfo.put("active_planid", planId);
            userInfo.put("active_plan_key", planKey);
            userInfo.put("active_plan_name", plan_name);


            // Key names are built by appending planKey, matching the names prepareUserData reads
            // back from the server profile.
            userInfo.put("savedFavorites_"+planKey,"");
            userInfo.put("workout_history_"+planKey,"");

            userInfo.put("savedData_"+planKey,"");
            userInfo.put("latest_workout_summary_"+planKey,"");


            jsonObject.put("profile", userInfo);
            jsonObject.put("trainer_id", trainerId);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Works in two stages. First, if the profile names an active plan key, the matching per-plan
     * values are copied into preferences and into locals. Then the whole user object is mapped to
     * UserData with Gson, and each non-empty local overrides the corresponding profile field. For
     * example, active_plan_key "abc" with "savedData_abc":"x" writes "x" to the "saved_data"
     * preference and sets profile savedData to "x".
     */
    private UserData prepareUserData(JSONObject jsonObject) throws JSONException {
        String savedData = "";
        String savedFavorites = "";
        String latest_workout_summary = "";
        String workout_history = "";


        try {
            // Updates the shared size field that updatefbUserProfile passes to its callback.
            if (jsonObject.has("progress_pictures")) {
                size = jsonObject.getJSONArray("progress_pictures").length();
            }
            // Reading "profile" with getString and parsing it again accepts both a nested JSON
            // object, which getString turns into its JSON text, and a string that contains JSON.
            JSONObject profileObj = new JSONObject(jsonObject.getString("profile"));
            // Without an active plan key, no preferences are written and the locals stay empty, so
            // the result is the plain Gson mapping.
            if(profileObj.has("active_plan_key")){

                // The "plan_id" preference receives the plan key, not the "active_planid" value.
                PreferenceConnector.writeString("plan_id", profileObj.getString("active_plan_key"), activityContext);
                // Preferences are written even when the value is an empty string, unlike the
                // UserData overrides further down, which skip empty values.
                if (profileObj.has("savedData_"+profileObj.getString("active_plan_key"))) {
                    PreferenceConnector.writeString("saved_data", profileObj.getString("savedData_"+profileObj.getString("active_plan_key")), activityContext);
                    savedData = profileObj.getString("savedData_"+profileObj.getString("active_plan_key"));
                }
                if(profileObj.has("savedFavorites_"+profileObj.getString("active_plan_key"))){

                    PreferenceConnector.writeString("SAVEDFAV", profileObj.getString("savedFavorites_"+profileObj.getString("active_plan_key")), activityContext);
                    savedFavorites = profileObj.getString("savedFavorites_"+profileObj.getString("active_plan_key"));
                }

                if (profileObj.has("workout_history_"+profileObj.getString("active_plan_key"))) {
                    String history = profileObj.getString("workout_history_"+profileObj.getString("active_plan_key"));
                    // The history string is parsed into WorkoutHistoryBean objects and
                    // re-serialized through Utility.parseHistoryJSONString for the preference,
                    // while the raw string is kept for the profile. If this parsing throws, for
                    // instance on an empty string, the outer catch skips the remaining reads but
                    // keeps the values already gathered.
                    List<WorkoutHistoryBean> workoutHistory = Arrays.asList(new Gson().fromJson(history, WorkoutHistoryBean[].class));
                    PreferenceConnector.writeString("SAVE_WORKOUT_HISTORY", Utility.parseHistoryJSONString(workoutHistory), activityContext);
                    workout_history = profileObj.getString("workout_history_"+profileObj.getString("active_plan_key"));
                }

                if(profileObj.has("latest_workout_summary_"+profileObj.getString("active_plan_key"))){
                    latest_workout_summary = profileObj.getString("latest_workout_summary_"+profileObj.getString("active_plan_key"));
                }
            }
        } catch (Exception e) {
            if (AppBuildConfiguration.debug) {
                e.printStackTrace();
            }
        }

        // Gson maps the full user JSON, including the profile, into UserData. The per-plan values
        // then replace profile fields only when they are non-empty.
        UserData userData = new Gson().fromJson(jsonObject.toString(), UserData.class);
        if (!TextUtils.isEmpty(savedData)){
            userData.getProfile().setSavedData(savedData);
        }
        if (!TextUtils.isEmpty(savedFavorites)) {
            userData.getProfile().setSavedFavorites(savedFavorites);
        }

        if (!TextUtils.isEmpty(workout_history)) {
            userData.getProfile().setWorkout_history(workout_history);
        }

        if (!TextUtils.isEmpty(latest_workout_summary)) {
            userData.getProfile().setLatest_workout_summary(latest_workout_summary);
        }

        return userData;
    }


    /**
     * Does not store the result locally. On success it passes the token, the parsed UserData and
     * size to the callback, and size is read after prepareUserData has run for this response. The
     * token is sent only as the call argument, not inside the body.
     */
    public void updatefbUserProfile(Context activityContext, String name, String email, FbUpdateProfileInteractor mInteractor,final String token) {
        this.activityContext = activityContext;
        boolean connectionCheck = AlriTia.getInstance().getConnectionCheck();
        if (connectionCheck) {
            Call<ResponseBody> response = WebCallHelper.getInstance().initializeRetrofit()
                    .updateUserProfileWithTOken(WebCallHelper.getRequestBody(preparefbUserProfile(name,email).toString()), token);
            response.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            String res = response.body().string();
                            Log.e(TAG, "onSetupProfileResponse: " + res);
                            // If prepareUserData finds no "progress_pictures" array, size still
                            // holds the count from an earlier response on this presenter.
                            mInteractor.onUpdateFBPOPUPSuccess(token,prepareUserData(new JSONObject(res).getJSONObject("user")),   size);
                        } else {
                            String res = response.errorBody().string();
                            mInteractor.onUpdateFBPOPUPFailure(res);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mInteractor.onUpdateFBPOPUPFailure(e.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mInteractor.onUpdateFBPOPUPFailure(e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "onSetupProfileResponse: " + t.getMessage());
                    mInteractor.onUpdateFBPOPUPFailure(t.getMessage());
                }
            });
        } else {
            mInteractor.onUpdateFBPOPUPFailure("No Internet Connection");
        }
    }

    /**
     * Builds {"profile":{"name","email"},"email"}, placing the email both inside the profile and
     * at the top level.
     */
    public JSONObject preparefbUserProfile(String name,String email) {
        JSONObject jsonObject = new JSONObject();
        JSONObject userInfo = new JSONObject();

        try {
            userInfo.put("name", name);
            userInfo.put("email", email);


            jsonObject.put("profile", userInfo);
            jsonObject.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }


    /**
     * Runs without the connectivity check the other request methods use. Success is judged by the
     * "success" boolean in the response body, not by the HTTP status alone.
     */
    public void updateSubscribe(Context contextUpdate,String email,String name, String subscribedPlan, String token, SubscribtionInteractor subscribtionInteractor) {
        this.activityContext = contextUpdate;

        Call<ResponseBody> response = WebCallHelper.getInstance().initializeRetrofit()
                .updateUserProfileWithTOken(WebCallHelper.getRequestBody(createJSON(contextUpdate,email,name, subscribedPlan, token).toString()),token);

        response.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String responseString = response.body().string();

                        JSONObject jsonObject = new JSONObject(responseString);
                            // A false "success" passes the body's "error" string to the callback.
                            // A body without a boolean "success" field ends in the JSONException
                            // handler, which only prints the trace.
                            if (jsonObject.getBoolean("success")) {

                                subscribtionInteractor.subscribtionSuccess();
                                String userMail = PreferenceConnector.readString("user_email", email, contextUpdate);

                        } else {
                                subscribtionInteractor.subscribtionError(jsonObject.getString("error"));

                            }
                    }else{
                        // For a non-2xx status, the error body is not read, and a fixed message is
                        // reported instead.
                        subscribtionInteractor.subscribtionError("Something went wrong");

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Builds
     * {"profile":{"name","status":"registered","device_type":"Android","subscribed_plan"},"email","token"};
     * the context argument is not read.
     */
    private JSONObject createJSON(Context context, String email, String name, String subscribedPlan, String token){
        JSONObject profileObject = new JSONObject();

        JSONObject mainJson = new JSONObject();
        try {
            profileObject.put("name", name);
            profileObject.put("status", "registered");
            profileObject.put("device_type", "Android");
            profileObject.put("subscribed_plan", subscribedPlan);


            mainJson.put("profile", profileObject);
            mainJson.put("email", email);
            mainJson.put("token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainJson;

    }


    /**
     * Stores contextUpdate as activityContext, while the separate context argument only goes to
     * the body builder. Both outcomes pass the whole response text to the callback.
     */
    public void updateUserSubscribedPlan(Context contextUpdate, String planTitle, String subscriptionType,
                                         String token, Context context,
                                         SubscriptionPlanUpdateInteractor mInteractor) {
        this.activityContext = contextUpdate;

        Call<ResponseBody> response = WebCallHelper.getInstance().initializeRetrofit()
                .updateUserProfileWithTOken(WebCallHelper.getRequestBody(prepareUpdateUserSubscribedPlanResquest(planTitle, subscriptionType, context).toString()), token);
        response.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.out.println("======RESPONSE++++"+ response);
                try {
                    if (response.isSuccessful()) {
                        String responseString = response.body().string();

                        Log.d("SubscriptionPresenter", "onResponse() returned: " + responseString);

                        JSONObject jsonObject = new JSONObject(responseString);
                        // A response without a "success" key is treated as success; only an
                        // explicit false goes to onProfileUpdateFailure.
                        if (jsonObject.has("success")) {
                            if (jsonObject.getBoolean("success")) {
                                Log.e("updateSubscribedPlan", "onResponse: " + responseString);
                                mInteractor.onProfileUpdatedSuccessfully(responseString);
                            } else {
                                Log.e("updateSubscribedPlan", "onResponse: " + responseString);
                                mInteractor.onProfileUpdateFailure(responseString);
                            }
                        } else {
                            mInteractor.onProfileUpdatedSuccessfully(responseString);
                        }
                    }
                } catch (IOException e) {
                    System.out.println("======IOException++++"+ e);
                    e.printStackTrace();
                } catch (Exception e) {
                    System.out.println("======Exception++++"+ e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("======Exception++++"+ t.getMessage());
                Log.e("SubscriptionPresenter", "onFailure() returned: " + t.getMessage());
            }
        });

    }

    /**
     * Builds {"profile":{...}} with no top-level email or token, so the token reaches the server
     * only as the call argument. "subscribed_plan" is sent as the string "1", "startPlan_date" is
     * the current date from Utility.getCurrentDateUS at build time, and "endPlan_date" is sent
     * empty.
     */
    private JSONObject prepareUpdateUserSubscribedPlanResquest(String planTitle, String subscriptionType, Context context) {
        JSONObject jsonObject = new JSONObject();
        JSONObject profileObject = new JSONObject();

        try {
            profileObject.put("subscription_plan_name", planTitle);
            profileObject.put("subscription_plan_type", subscriptionType);
            profileObject.put("app_version", "4.5.0");
            profileObject.put("device_type", "Android");
            profileObject.put("subscribed_plan", "1");
            profileObject.put("startPlan_date", Utility.getCurrentDateUS());
            profileObject.put("endPlan_date", "");

            jsonObject.put("profile", profileObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
