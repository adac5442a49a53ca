/*
 * Sends two kinds of community posts through the shared ApiClient service, reading the user token,
 * trainer id and user id from preferences. sendPicToCommunity posts multipart form fields for a
 * workout and only logs the result. joinChallenge saves the chosen plan as JSON in preferences,
 * then posts a challenge_plan body built by createJson. When the response reports success it sets
 * CHALLENGE_JOIN to true before telling the JoinChallengeInteractor. Every other joinChallenge
 * outcome, network failure included, ends in OnJoinChallengeFailure with a fixed message.
 */
package com.alritia.presenters;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.JoinChallengeInteractor;
import com.alritia.new_features.model.ChooseProgramBean;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompleteWorkoutPlanPresenter {

    /**
     * The caller gets no callback; parse and read errors only print stack traces, and network
     * failures are ignored.
     */
    public void sendPicToCommunity(Context context) {
        String userToken = PreferenceConnector.readString("user_token", "", context);
        String trainerId = PreferenceConnector.readString("trainerId", "", context);
        String userId = PreferenceConnector.readString("user_id", "", context);
        // Each field becomes its own multipart part of type multipart/form-data; trainer_id and
        // user_id are empty strings when not stored.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("weight", RequestBody.create(MediaType.parse("multipart/form-data"), "150lbs"));
        requestBodyMap.put("status", RequestBody.create(MediaType.parse("multipart/form-data"), "public"));
        requestBodyMap.put("trainer_id", RequestBody.create(MediaType.parse("multipart/form-data"), trainerId));
        requestBodyMap.put("publishTo", RequestBody.create(MediaType.parse("multipart/form-data"), "socialwall"));
        requestBodyMap.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userId));
        requestBodyMap.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "workout"));

        Call<ResponseBody> call = ApiClient.getInstance().getApiService().sendPicToComm(userToken, null, requestBodyMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null on non-2xx responses, so those end here with
                    // nothing reported.
                    if (response.body() == null) {
                        return;
                    }
                    JSONObject object = new JSONObject(response.body().string());
                    // A success of true is only logged; nothing is stored and no caller is told.
                    if (object.has("success") && object.getBoolean("success")) {
                        Log.e("SendPicToComm", "################ UPDATED ######################");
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

    public void joinChallenge(Context context, ChooseProgramBean.PlansBean plansBean, JoinChallengeInteractor joinChallengeInteractor) {
        // The plan is saved under selected_plan_info before the request is sent, so it stays
        // stored even if joining fails.
        PreferenceConnector.writeString("selected_plan_info", new Gson().toJson(plansBean), context);
        Gson gson = new Gson();
        String userToken = PreferenceConnector.readString("user_token", "", context);
        String trainerId = PreferenceConnector.readString("trainerId", "", context);
        // createJson runs synchronously here and reads user_id from preferences; token and trainer
        // id default to empty strings.
        Call<ResponseBody> call = ApiClient.getInstance().getApiService().joinChallengeToComm(userToken, trainerId, RequestBody
                .create(MediaType.parse("application/json"), createJson(plansBean, context).toString()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        joinChallengeInteractor.OnJoinChallengeFailure("Something went wrong");
                        return;
                    }
                    JSONObject object = new JSONObject(response.body().string());
                    // OnJoinChallengeFailure fires when "success" is missing or false, or the body is not valid JSON.
                    if (object.has("success")) {
                        if (object.getBoolean("success")) {
                            Log.e("SendPicToComm", "################ UPDATED ######################");
                            // CHALLENGE_JOIN is written before the success callback, so code run
                            // by the interactor already sees it as true.
                            PreferenceConnector.writeBoolean("CHALLENGE_JOIN", true, context);
                            joinChallengeInteractor.OnJoinChallengeSuccess();
                        } else {
                            joinChallengeInteractor.OnJoinChallengeFailure("Something went wrong");
                        }
                    } else {
                        joinChallengeInteractor.OnJoinChallengeFailure("Something went wrong");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    joinChallengeInteractor.OnJoinChallengeFailure("Something went wrong");
                } catch (JSONException e) {
                    e.printStackTrace();
                    joinChallengeInteractor.OnJoinChallengeFailure("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Timeouts and all other transport failures report the same connection message.
                if (t instanceof SocketTimeoutException) {
                    joinChallengeInteractor.OnJoinChallengeFailure("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    joinChallengeInteractor.OnJoinChallengeFailure("Internet is taking more time then usual. Please check your internet connection and try again.");
                }
            }
        });
    }

    /**
     * Builds the request body: user_id, status "public", publishTo "both", type "challenge_plan",
     * and a nested challenge_info object holding the plan's fields. Null getter results leave
     * their keys out, since JSONObject.put with null removes the mapping.
     */
    public JSONObject createJson(ChooseProgramBean.PlansBean plansBean, Context context) {
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        try {
            String userId = PreferenceConnector.readString("user_id", "", context);
            PreferenceConnector.readString("trainerId", "", context);
            object.put("user_id", userId);
            object.put("status", "public");
            object.put("publishTo", "both");
            object.put("type", "challenge_plan");

            object1.put("image", plansBean.getImage());
            object1.put("secondary_image", plansBean.getSecondary_image());
            object1.put("images", plansBean.getImages());
            object1.put("weeks", plansBean.getWeeks());
            object1.put("challenge", plansBean.isChallenge());
            object1.put("days", plansBean.getDays());
            object1.put("description", plansBean.getDescription());
            object1.put("_id", plansBean.get_id());
            object1.put("label", plansBean.getLabel());
            object1.put("modified_date", plansBean.getModified_date());
            object1.put("type", plansBean.getType());
            object1.put("trainer_id", plansBean.getTrainer_id());

            object.put("challenge_info", object1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
