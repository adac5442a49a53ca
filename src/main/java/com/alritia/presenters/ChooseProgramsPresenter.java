/*
 * Fetches workout plans for the stored trainer token over Retrofit, parses the JSON into
 * PlansModel and Plan objects, and reports the outcome to a ChooseProgramInteractor. getPlans
 * checks connectivity and enqueues the request. Its callback sends body-level "error" fields, HTTP
 * errors and exceptions to the interactor, and passes good bodies to onResult, which acts only on
 * request code 4. checkChallengePlan separately posts an email and challenge id as JSON and tells
 * a ChallengeInteractor whether the user is paid. The plan callbacks all report through the
 * interactor field, so the no-argument constructor leaves getPlans and onResult with nothing to
 * call.
 */
package com.alritia.presenters;

import android.content.Context;
import android.util.Log;

import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.challengeModule.interactor.ChallengeInteractor;
import com.alritia.challengeModule.model.ChallengeResponce;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.ChooseProgramInteractor;
import com.alritia.model.dbBean.trainerPlans.Plan;
import com.alritia.model.dbBean.trainerPlans.PlansModel;
import com.alritia.apphelper.ApiClient;
import com.alritia.webservices.WebCallHelper;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseProgramsPresenter {
    private String TAG = ChooseProgramsPresenter.class.getSimpleName();

    /**
     * Receives every plan result and error from getPlans, onResult and onALLPlanResult; stays null
     * when the no-argument constructor is used.
     */
    private ChooseProgramInteractor interactor = null;

    public ChooseProgramsPresenter() {
    }

    public ChooseProgramsPresenter(ChooseProgramInteractor interactor) {
        this.interactor = interactor;
    }

    /**
     * REQUEST is echoed back in every interactor callback and must be 4 for onResult to deliver
     * plans; callFrom is handed on to onResult unchanged. With no connection, no request is made
     * and onNetworkError is called at once.
     */
    public void getPlans(final int REQUEST, Context context, boolean callFrom) {
        boolean connectionCheck = AlriTia.getInstance().getConnectionCheck();
        if (connectionCheck) {
            // The trainer token is read from preferences with an empty-string default and sent
            // alongside a fixed id string.
            Call<ResponseBody> call = WebCallHelper.getInstance().initializeRetrofit()
                    .getWorkoutPlans(PreferenceConnector.readString("trainer_token", "", context), "5aa6e4c527d727022ed0a9a8");
            // Both callbacks run after the request completes, so results reach the interactor
            // later and never from inside this call.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A response body can be read only once, so its text is kept and
                            // reused for the debug log, the error check and the parse.
                            String responseString = response.body().string();
                            if (AppBuildConfiguration.debug)
                                Log.e(TAG, "onResult: " + responseString);
                            try {
                                JSONObject object = new JSONObject(responseString);
                                // A 2xx status can still carry an "error" key; its text goes to
                                // onError and the body is not parsed as plans.
                                if (object.has("error")) {
                                    String error = object.getString("error");
                                    interactor.onError(error, REQUEST);
                                } else
                                    onResult(callFrom, responseString, REQUEST);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                interactor.onException(e.getLocalizedMessage(), REQUEST);
                            }
                        } else {
                            // Non-2xx responses report the raw error body text with the same
                            // REQUEST code.
                            String errorString = response.errorBody().string();
                            if (AppBuildConfiguration.debug)
                                Log.e(TAG, "onError: " + errorString);
                            interactor.onError(errorString, REQUEST);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        interactor.onException(e.getLocalizedMessage(), REQUEST);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures such as timeouts or refused connections arrive here with
                    // no HTTP response.
                    interactor.onException(t.getLocalizedMessage(), REQUEST);
                }
            });
        } else {
            interactor.onNetworkError("No Network", REQUEST);
        }
    }


    /**
     * Any serviceID other than 4 falls through the switch, and the interactor gets no callback at
     * all.
     */
    public void onResult(boolean callFrom, String result, int serviceID) {
        if (AppBuildConfiguration.debug)
            Log.d(TAG, "result\n" + result + "\n serviceID\t" + serviceID);
        switch (serviceID) {
            case 4:
                PlansModel plansModel = parseJSONResult(result);
                if (plansModel.getSuccess()) {
                    ArrayList<Plan> plans = new ArrayList<>();
                    // An empty plans array still produces onPresenterResult with an empty list;
                    // only onALLPlanResult treats that case as an error.
                    if (!plansModel.getPlans().isEmpty()) {
                        plans.addAll(plansModel.getPlans());
                    }
                    interactor.onPresenterResult(plans);
                } else {
                    // Reached when parsing did not set success to true, including when
                    // parseJSONResult threw before reading "success".
                    interactor.onError("Something getting worng!", serviceID);
                }
                break;
        }
    }

    /**
     * Builds a PlansModel from the response text; any missing key or wrong type throws
     * JSONException, which is logged while the partly filled model is returned. Because "plans" is
     * read before "success", a body without a plans array never sets success. Example: success
     * true with two plan objects gives a model holding two Plans; if the second lacks "label",
     * setPlans is never called.
     */
    private PlansModel parseJSONResult(String result) {
        PlansModel responseBeanList = new PlansModel();
        try {
            JSONObject plansObject = new JSONObject(result);
            JSONArray plansJA = plansObject.getJSONArray("plans");
            responseBeanList.setSuccess(plansObject.getBoolean("success"));
            if (responseBeanList.getSuccess()) {
                ArrayList<Plan> planList = new ArrayList<Plan>();
                for (int i = 0; i < plansJA.length(); i++) {
                    Plan beenObj = new Plan();
                    JSONObject jsonObjectPlans = plansJA.getJSONObject(i);
                    // label, description, weeks, days, trainer_id, modified_date, image, _id and
                    // type are all required; getString throws if any is absent, abandoning the
                    // whole list.
                    beenObj.setLabel(jsonObjectPlans.getString("label"));
                    beenObj.setDescription(jsonObjectPlans.getString("description"));
                    beenObj.setWeeks(jsonObjectPlans.getString("weeks"));
                    beenObj.setDays(jsonObjectPlans.getString("days"));
                    beenObj.setTrainerId(jsonObjectPlans.getString("trainer_id"));
                    beenObj.setModifiedDate(jsonObjectPlans.getString("modified_date"));
                    beenObj.setImage(jsonObjectPlans.getString("image"));
                    beenObj.setId(jsonObjectPlans.getString("_id"));
                    beenObj.setType(jsonObjectPlans.getString("type"));
                    // product_stripe_sku is the only optional plan field; when it is absent an
                    // empty string is stored.
                    if (jsonObjectPlans.has("product_stripe_sku"))
                        beenObj.setProduct_stripe_sku(jsonObjectPlans.getString("product_stripe_sku"));
                    else beenObj.setProduct_stripe_sku("");
                    // images is required as well; getJSONArray throws if it is absent or not an
                    // array, otherwise every entry is copied in order.
                    JSONArray imagesJA = jsonObjectPlans.getJSONArray("images");
                    if(imagesJA!=null){
                        List<String> images = new ArrayList<>();
                        for (int j = 0; j < imagesJA.length() ; j++) {
                            String image = imagesJA.getString(j);
                            images.add(image);
                        }
                        beenObj.setImages(images);
                    }
                    planList.add(beenObj);
                }
                responseBeanList.setPlans(planList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return responseBeanList;
    }

    /**
     * Same as the code-4 path of onResult, but drops plans whose description contains "booty" in
     * any letter case and reports an error when none remain. Example: three plans, one described
     * as "Booty Burn", deliver a list of two; a single such plan gives onError.
     */
    private void onALLPlanResult(String result, int serviceID) {
        if (AppBuildConfiguration.debug)
            Log.d(TAG, "result\n" + result + "\n serviceID\t" + serviceID);
        switch (serviceID) {
            case 4:
                PlansModel plansModel = parseJSONResult(result);
                if (plansModel.getSuccess()) {
                    ArrayList<Plan> plans = new ArrayList<>();
                    for (Plan plan : plansModel.getPlans()) {
                        if (!plan.getDescription().toLowerCase().contains("booty")) {
                            plans.add(plan);
                        }
                    }
                    if (plans.size() > 0) {
                        interactor.onPresenterResult(plans);
                    } else {
                        interactor.onError("Something getting worng!", serviceID);
                    }
                } else {
                    interactor.onError("Something getting worng!", serviceID);
                }
                break;
        }
    }

    /**
     * Posts challengeBody as application/json; unlike getPlans it skips the connectivity check and
     * reports only to the challengeInteractor passed in, never to the interactor field.
     */
    public void checkChallengePlan(final Context context, String email, String challengeId, final ChallengeInteractor challengeInteractor) {
        ApiClient.getInstance().getChallengeApiService().postIsChallengePlan(RequestBody
                .create(MediaType.parse("application/json"), challengeBody(email, challengeId).toString()))
                .enqueue(new Callback<ChallengeResponce>() {
                    @Override
                    public void onResponse(Call<ChallengeResponce> call, Response<ChallengeResponce> response) {
                        if (response.isSuccessful()) {
                            ChallengeResponce challengeResponce = response.body();
                            // The success value is converted to text and parsed, so only text
                            // equal to "true", ignoring case, counts as a paid user.
                            if (Boolean.parseBoolean(challengeResponce.getSuccess().toString())) {
                                challengeInteractor.onPaidUser(response.body());
                            } else {
                                challengeInteractor.onUnpaidUser(challengeResponce);
                            }
                        } else {
                            // Non-2xx responses give a generic message from string resources, so
                            // the context must still be usable when the callback runs.
                            challengeInteractor.onError(context.getString(R.string.getting_wrong_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ChallengeResponce> call, Throwable t) {
                        // Timeouts get their own message; every other failure gets a general
                        // connection message.
                        if (t instanceof SocketTimeoutException)
                            challengeInteractor.onError("Internet is taking more time then usual. Please check your internet connection and try again.");
                        else
                            challengeInteractor.onError("Something went wrong with the connection. Please try again later.");
                    }
                });
    }

    /**
     * Builds {"email", "challenge_id"} from the arguments; a null value leaves its key out, since
     * JSONObject.put with null removes the mapping.
     */
    public JSONObject challengeBody(String email, String challengeId) {
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("challenge_id", challengeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
