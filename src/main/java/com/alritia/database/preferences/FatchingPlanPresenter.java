/*
 * Keeps the locally stored workout plan in step with the server. checkPlanStatus chooses between
 * two requests. Once a plan modified date has been saved, it posts a status check whose response
 * goes to the caller's Callback; otherwise it runs fetchPlanDetails. fetchPlanDetails downloads
 * the whole plan, saves the raw response and its modified date through PreferenceConnector, and
 * reports the outcome through FetchPlanDataInteractor, so the first run does a full fetch and
 * later runs do a status check. Both methods read the active plan key from the user stored via
 * DBHelper, whose realm must already be open.
 */
package com.alritia.database.preferences;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.database.DBHelper;
import com.alritia.interactors.FetchPlanDataInteractor;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.webservices.WebCallHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FatchingPlanPresenter {

    private  String TAG= FatchingPlanPresenter.class.getSimpleName();
    /**
     * Set only by fetchPlanDetails; the parameter of the same name in checkPlanStatus does not
     * assign it.
     */
    FetchPlanDataInteractor mInteractor;
    public void checkPlanStatus(Context mContext, Callback<ResponseBody> responseBodyCallback,FetchPlanDataInteractor mInteractor){

        UserData userDataBean = DBHelper.getInstance().fetchUserData();
        WebCallHelper webCallHelper = WebCallHelper.getInstance().initializeRetrofit();




        String modified_date=  PreferenceConnector.readString(PreferenceConnector.PREF_PLAN_MODIFIED_DATE,"",mContext);
        String trainerToken = PreferenceConnector.readString(PreferenceConnector.PREF_TRAINER_TOKEN,"",mContext);

        // The saved date is written only by a successful fetchPlanDetails, so an empty value means
        // no plan has been stored yet.
        if(!TextUtils.isEmpty(modified_date)){
            // The body is the JSON from preparePlanStatusJSON. A null stored user or profile makes
            // this key lookup throw NullPointerException.
            Call<ResponseBody> responseBodyCall = webCallHelper.getPlanStatusDetail(userDataBean.getProfile().getActive_plan_key(),WebCallHelper.getRequestBody(preparePlanStatusJSON("YOUR_TRAINER_ID",modified_date,trainerToken).toString()));
            responseBodyCall.enqueue(responseBodyCallback);
        }else{
           //Call fetchplandetails Api.
            fetchPlanDetails(mContext,mInteractor);
        }


}


    public void fetchPlanDetails(final Context mContext, final FetchPlanDataInteractor mInteractor) {
        // Kept on the instance; the callbacks below use the final parameter of the same name.
        this.mInteractor=mInteractor;
        UserData userData = DBHelper.getInstance().fetchUserData();
        WebCallHelper webCallHelper = WebCallHelper.getInstance().initializeRetrofit();
        Call<ResponseBody> callPlanDetail = webCallHelper.getPlanDetail(userData.getProfile().getActive_plan_key(),PreferenceConnector.readString(PreferenceConnector.PREF_TRAINER_TOKEN,"",mContext),"YOUR_TRAINER_ID");
        // enqueue runs the request asynchronously, and the result arrives in onResponse or
        // onFailure.
        callPlanDetail.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    if (response.isSuccessful()) {
                        // An OkHttp body can be read only once, so it is kept in result for both
                        // parsing and saving.
                        String result = response.body().string();
                        Log.e(TAG, "onFetchWorkoutPlanResponse: " + result);
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject mainObject = new JSONObject(result);
                               // An empty body or a body without "success" produces no
                               // interactor callback at all.
                               if(mainObject.has("success")){

                                   if (mainObject.getBoolean("success")) {

                                       if (mainObject.has("plan")) {
                                           JSONObject planObj = mainObject.getJSONObject("plan");
                                           if (planObj.has("modified_date")) {
                                               // This saved date switches later checkPlanStatus
                                               // calls over to the status request.
                                               PreferenceConnector.writeString(PreferenceConnector.PREF_PLAN_MODIFIED_DATE, planObj.getString("modified_date"), mContext);
                                           }
                                       }
                                       // The full raw body is stored, not just the plan object, so
                                       // readers of PREF_MY_SCHEDULE parse the same JSON that the
                                       // server sent.
                                       PreferenceConnector.writeString(PreferenceConnector.PREF_MY_SCHEDULE, result, mContext);
                                       mInteractor.onPlanFetchSuccess();
                                   } else {
                                       // A missing "error" key throws JSONException. That is
                                       // caught below and reported to the interactor as a
                                       // failure.
                                       String error = mainObject.getString("error");
                                       // Both branches pass the same error text, so Unauthorize
                                       // gets no separate handling.
                                       if (error.equalsIgnoreCase("Unauthorize")) {
                                           mInteractor.onPlanFetchFailure(error);
                                       } else {
                                           mInteractor.onPlanFetchFailure(error);
                                       }
                                   }
                               }

                            }
                        } catch (JSONException e) {
                            if (AppBuildConfiguration.debug)
                                Log.e(TAG, e.getMessage());
                            mInteractor.onPlanFetchFailure(e.getMessage());
                        } catch (Exception e) {
                            // Other exceptions, such as one thrown inside onPlanFetchSuccess, are
                            // only logged, and no failure is reported.
                            if (AppBuildConfiguration.debug)
                                Log.e(TAG, e.getMessage());
                        }

                    } else {
                        // A non-2xx response passes the server's error body text straight to the
                        // interactor.
                        String errorResult = response.errorBody().string();
                        Log.e(TAG, "onFetchWorkoutPlanFailure: " + errorResult);
                        mInteractor.onPlanFetchFailure(errorResult);
                    }
                } catch (IOException e) {
                    // Reading either body can throw IOException, which is reported as a failure
                    // with its message.
                    e.printStackTrace();
                    mInteractor.onPlanFetchFailure(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "onFetchWorkoutPlanFailure: " + t.getMessage());
                // Network errors end here, and the message passed on may be null.
                mInteractor.onPlanFetchFailure(t.getMessage());
            }
        });
    }


    /**
     * Builds the status request body with plan_date, trainer_id and token. A null planDate or
     * token leaves that key out, because put with a null value removes the mapping.
     */
    private JSONObject preparePlanStatusJSON(String trainerId, String planDate,String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("plan_date", planDate);
            jsonObject.put("trainer_id", trainerId);
            jsonObject.put("token", token);

        } catch (JSONException e) {
            // The keys are non-null literals and the values are strings, so put does not throw
            // here; the catch only logs.
            e.printStackTrace();
        }
        return jsonObject;
    }

}
