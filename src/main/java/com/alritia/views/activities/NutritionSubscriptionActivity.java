/*
 * Sells the nutrition subscription. Tapping the monthly option records the product id and plan
 * type, then either starts a Play billing subscription or, when subscriptions are disabled in the
 * build configuration, goes straight to the server update. A finished purchase arrives in
 * onProductPurchased, which also calls updateHit. updateHit sends the plan to the server through
 * UpadteProfilePresenter, with this activity as the callback. On success the returned user JSON
 * becomes UserData, is written to the database and preferences, and the activity finishes with
 * RESULT_OK; on failure the server message is shown in a snackbar. planSelected and planType carry
 * the choice from the click to the server call.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.SubscriptionPlanUpdateInteractor;
import com.alritia.model.WorkoutHistoryBean;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.presenters.UpadteProfilePresenter;
import com.alritia.utility.Utility;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NutritionSubscriptionActivity extends BaseActivity implements SubscriptionPlanUpdateInteractor, BillingProcessor.IBillingHandler {


    // Bound in NutritionSubscriptionActivity_ViewBinding
    RelativeLayout root;
    /**
     * Created once in onCreate; onActivityResult must forward store results to it, or purchase
     * callbacks never reach this activity.
     */
    private BillingProcessor billingProcessor;
    /**
     * Product id of the chosen plan; empty until a plan is tapped, then read by updateHit and
     * onProductPurchased.
     */
    String planSelected = "";
    /**
     * Plan label sent to the server with the product id; "monthly_nutrition" is the only value
     * assigned in this class.
     */
    String planType = "";
    /**
     * Set true only in onProfileUpdatedSuccessfully, just before the activity finishes; it gates
     * the get-started button.
     */
    private boolean isPlanPurchased = false;
    String TAG = NutritionSubscriptionActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nutrition_get_started);
        // Binding must happen here because root, which every snackbar in this class uses, is
        // assigned by the view binding.
        ButterKnife.bind(this);

        // Passing this as the handler routes billing initialization, purchase and error callbacks
        // to the overrides below.
        billingProcessor =
                new BillingProcessor(this, getResources().getString(R.string.google_purchase_key), this);
    }


    /**
     * Click handler for the four bound views; the cross finishes without setting a result, so the
     * caller sees RESULT_CANCELED.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cross:
                finish();
                break;
            case R.id.btn_get_started:
                // The user may continue only once a plan is recorded; otherwise a snackbar asks
                // them to upgrade and they stay on this screen.
                if (isPlanPurchased) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utility.showSnackbar(this, root, "Please upgrade your nutrition to proceed!");
                }


                break;
            case R.id.monthly_subscription:
                // The product id comes from the same string resource that purchaseProduct compares
                // owned subscriptions against.
                planSelected = getResources().getString(R.string.nutrition_product_new);
                planType = "monthly_nutrition";
                // With subscriptions disabled, the store is skipped and the server is told of the
                // plan directly, using planSelected and planType as set just above.
                if (!AppBuildConfiguration.isSubscriptionDisable) {
                    purchaseProduct(getResources().getString(R.string.nutrition_product_new));

                } else {
                    updateHit();
                }
                break;
            case R.id.yearly_subscription:


                break;
        }
    }

    /**
     * Starts the store subscription for productId unless the nutrition product is already an
     * active owned subscription. Both branches make the same checks: the billing service must be
     * available and subscription updates supported, or an error dialog is shown instead. Example:
     * owned list [nutrition id] with isSubscribed true sets isPurchased, so no flow starts and no
     * message appears; an empty owned list goes straight to the checks.
     */
    public void purchaseProduct(String productId) {

        List<String> listLicense = billingProcessor.listOwnedSubscriptions();
        boolean isPurchased = false;

        if (listLicense.size() > 0) {

            // Only the nutrition product is matched, so other owned subscriptions never block this
            // purchase.
            for (String productid : listLicense) {
                if (productid.equals(getResources().getString(R.string.nutrition_product_new))) {
                    if (billingProcessor.isSubscribed(productid)) {
                        isPurchased = true;
                    }
                }
            }


            // Start the subscription only if the nutrition product is not already subscribed
            if (!isPurchased) {
                if (BillingProcessor.isIabServiceAvailable(this)) {

                    if (billingProcessor != null) {
                        if (billingProcessor.isSubscriptionUpdateSupported()) {
                            // The store's answer comes back through onActivityResult, which hands
                            // it to the billing processor.
                            billingProcessor.subscribe(this, productId);
                        } else {
                            Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.play_services_error));

                        }

                    } else {
                        Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.play_services_error));

                    }
                } else {
                    Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.in_app_error));
                }
            }

        } else {
            if (BillingProcessor.isIabServiceAvailable(this)) {

                if (billingProcessor != null) {
                    if (billingProcessor.isSubscriptionUpdateSupported()) {
                        billingProcessor.subscribe(this, productId);
                    } else {
                        Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.play_services_error));

                    }

                } else {
                    Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.play_services_error));

                }
            } else {
                Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.in_app_error));
            }
        }


    }

    /**
     * Sends the selected plan to the server only when the app reports a connection. A progress
     * dialog is shown first and is dismissed by whichever presenter callback runs. The user token
     * is read from preferences and defaults to an empty string.
     */
    private void updateHit() {
        if (AlriTia.getInstance().getConnectionCheck()) {
            showDialog();

            UpadteProfilePresenter upadteProfilePresenter = new UpadteProfilePresenter();
            upadteProfilePresenter
                    .updateUserSubscribedPlan(
                            this,
                            planSelected,
                            planType,
                            PreferenceConnector.readString("user_token", "", this),
                            this, this
                    );

        } else {
            // When offline, nothing is sent and no dialog is opened; only the no-network snackbar
            // appears.
            Utility.showSnackbar(this, root, getResources().getString(R.string.no_network));
        }
    }

    /**
     * Handles the server reply: parses the user object, replaces the stored user in the database,
     * then copies selected profile fields into preferences. Any exception, including one from a
     * malformed reply, is only printed. An empty response skips parsing entirely. In every case
     * the flow then marks the plan purchased and finishes with RESULT_OK.
     */
    @Override
    public void onProfileUpdatedSuccessfully(String response) {
        dimissDialog();

        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject userJSonObject = new JSONObject(response);
                JSONObject userProfileObj = userJSonObject.getJSONObject("user").getJSONObject("profile");
                // prepareUserData also writes active-plan data to preferences as a side effect,
                // before the database update.
                UserData userData = prepareUserData(new JSONObject(response).getJSONObject("user"));
                DBHelper.getInstance().openDB().updateUserData(userData);
                PreferenceConnector.writeString("PREF_USER_TYPE", userData.getProfile().getDevice_type(), this);

                // The stored user id is kept when the reply has none.
                if (!TextUtils.isEmpty(userData.get_id())) {
                    PreferenceConnector.writeString("user_id", userData.get_id(), this);
                }
                // Plan name and end date are copied as parsed, without the empty-string fallback
                // applied below.
                PreferenceConnector.writeString("PREF_USER_subscribedPlan", userData.getProfile().getSubscribed_plan(), this);
                PreferenceConnector.writeString("PREF_USER_endPlanDate", userData.getProfile().getEndPlan_date(), this);
                // New-user flag is true only when status equals "new", ignoring case; an empty or
                // missing status gives false.
                PreferenceConnector.writeBoolean("PREF_USER_NewUserStatus", TextUtils.isEmpty(userData.getProfile().getStatus()) ? false : userData.getProfile().getStatus().equalsIgnoreCase("new"), this);


                String deviceType = TextUtils.isEmpty(userData.getProfile().getDevice_type()) ? "" : userData.getProfile().getDevice_type();
                String subsrcribtionPlan = TextUtils.isEmpty(userData.getProfile().getSubscribed_plan()) ? "" : userData.getProfile().getSubscribed_plan();
                // endPlanDate is "" when the profile has no end date, so the web plan date below
                // is then stored as empty.
                String endPlanDate = TextUtils.isEmpty(userData.getProfile().getEndPlan_date()) ? "" : userData.getProfile().getEndPlan_date();

                // The web flag is written only when device_type is present and not blank;
                // otherwise any earlier stored flag is left as it was.
                if (userProfileObj.has("device_type") && userProfileObj.getString("device_type") != null && userProfileObj.getString("device_type").trim().length() != 0) {
                    if (userProfileObj.getString("device_type").equalsIgnoreCase("web")) {
                        PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", true, this);
                        if (userProfileObj.has("subscribed_plan")) {
                        }

                        // Web users get endPlanDate stored under the web plan date key whether or
                        // not the reply contains endPlan_date.
                        if (userProfileObj.has("endPlan_date")) {
                            PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", endPlanDate, this);
                        } else {
                            PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", endPlanDate, this);
                        }
                    } else {
                        PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", false, this);
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPlanPurchased = true;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Closes the dialog opened by updateHit and shows the server's message; the activity stays
     * open so the user can try again.
     */
    @Override
    public void onProfileUpdateFailure(String message) {
        dimissDialog();
        Utility.showSnackbar(this, root, message);


    }

    /**
     * Builds UserData from the user JSON with Gson, then replaces four profile fields with
     * per-plan values. Each key is the field name suffixed with active_plan_key: with key "p1" it
     * reads savedData_p1, savedFavorites_p1, workout_history_p1 and latest_workout_summary_p1.
     * Saved data, favorites and workout history are also written to preferences. A failure while
     * reading these is swallowed and printed only in debug builds; any values gathered before it
     * still apply.
     */
    private UserData prepareUserData(JSONObject userJsonObject) throws JSONException {

        String savedData, savedFav, workoutHis, latestWorkoutSummary;
        UserData userData;
        // An empty string means "not found"; the checks at the end skip such fields, so a present
        // but empty per-plan value also leaves Gson's value in place.
        savedData = savedFav = workoutHis = latestWorkoutSummary = "";
        try {
            // profile is read as a string and parsed again, so it must hold a JSON object.
            JSONObject profileObj = new JSONObject(userJsonObject.getString("profile"));

            if (profileObj.has("active_plan_key")) {

                // The active plan key is saved as plan_id before any per-plan lookup, so it
                // persists even if a later read fails.
                PreferenceConnector.writeString("plan_id", profileObj.getString("active_plan_key"), NutritionSubscriptionActivity.this);
                // Save Data String
                if (profileObj.has("savedData_"+profileObj.getString("active_plan_key"))) {
                    PreferenceConnector.writeString("saved_data", profileObj.getString("savedData_"+profileObj.getString("active_plan_key")), NutritionSubscriptionActivity.this);
                    savedData = profileObj.getString("savedData_"+profileObj.getString("active_plan_key"));
                }

                // Saved Favorites Workout
                if (profileObj.has("savedFavorites_"+profileObj.getString("active_plan_key"))) {
                    PreferenceConnector.writeString("SAVEDFAV", profileObj.getString("savedFavorites_"+profileObj.getString("active_plan_key")), NutritionSubscriptionActivity.this);
                    savedFav = profileObj.getString("savedFavorites_"+profileObj.getString("active_plan_key"));
                }

                // Workout History
                if (profileObj.has("workout_history_"+profileObj.getString("active_plan_key"))) {
                    String workoutHistoryData = profileObj.getString("workout_history_"+profileObj.getString("active_plan_key"));
                    // History is parsed into beans and re-serialized through Utility for
                    // preferences, while the raw string is what goes into UserData.
                    WorkoutHistoryBean[] workoutHistoryBean = new Gson().fromJson(workoutHistoryData, WorkoutHistoryBean[].class);
                    PreferenceConnector.writeString("SAVE_WORKOUT_HISTORY", Utility.parseHistoryJSONString(Arrays.asList(workoutHistoryBean)), NutritionSubscriptionActivity.this);
                    workoutHis = profileObj.getString("workout_history_"+profileObj.getString("active_plan_key"));
                }

                // Latest Workout summary
                if (profileObj.has("latest_workout_summary_"+profileObj.getString("active_plan_key"))) {
                    latestWorkoutSummary = profileObj.getString("latest_workout_summary_"+profileObj.getString("active_plan_key"));
                }

            }


        } catch (Exception e) {
            if (AppBuildConfiguration.debug) {
                e.printStackTrace();
            }

        }

        userData = new Gson().fromJson(userJsonObject.toString(), UserData.class);

        if (!TextUtils.isEmpty(savedData)) {
            userData.getProfile().setSavedData(savedData);
        }

        if (!TextUtils.isEmpty(savedFav)) {
            userData.getProfile().setSavedFavorites(savedFav);
        }
        if (!TextUtils.isEmpty(workoutHis)) {
            userData.getProfile().setWorkout_history(workoutHis);
        }

        if (!TextUtils.isEmpty(latestWorkoutSummary)) {
            userData.getProfile().setLatest_workout_summary(latestWorkoutSummary);
        }
        return userData;
    }

    /**
     * Purchase callback. It refreshes owned purchases and logs status, listing and transaction
     * details for three products. It then calls updateHit so the server learns of the purchase.
     * Logging errors are caught, so they cannot stop that call.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.e("setupprofile", "productId" + productId);
        Log.e("setupprofile", "details" + details);
        billingProcessor.loadOwnedPurchasesFromGoogle();

        try {
            Log.e(TAG, "initilaized in app billing");
            Log.e(TAG, "initilaized" + "====================subscribtion status===============================");
            Log.e(TAG, "initilaized quaterly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_combo_product)));
            Log.e(TAG, "initilaized monthly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized yearly status" + billingProcessor.isSubscribed(getResources().getString(R.string.yearly_product)));
            Log.e(TAG, "initilaized" + "==================subscribtion details=================================");
            Log.e(TAG, "initilaized yearly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.yearly_product)));
            Log.e(TAG, "initilaized monthly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized quaterly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_combo_product)));
            Log.e(TAG, "initilaized" + "====================tranx details===============================");
            Log.e(TAG, "initilaized yearly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.yearly_product)));
            Log.e(TAG, "initilaized monthly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized quaterly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_combo_product)));
            Log.e(TAG, "initilaized" + "===================================================");
            Log.e(TAG, "initilaized list owned subscribtion" + billingProcessor.listOwnedSubscriptions());
            if (billingProcessor != null) {
                if (!planSelected.equalsIgnoreCase(getResources().getString(R.string.yearly_product)) &&
                        !planSelected.equalsIgnoreCase(getResources().getString(R.string.monthly_combo_product))) {

                    if (planSelected.equalsIgnoreCase(getResources().getString(R.string.monthly_product))) {

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        updateHit();
    }

    /**
     * Only logged; restoring history does not change planSelected or isPlanPurchased.
     */
    @Override
    public void onPurchaseHistoryRestored() {
        Log.e(TAG, "onPurchaseHistoryRestored: ");

    }

    /**
     * Only logged; no dialog or message is shown, and the user stays on this screen with
     * planSelected unchanged.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e(TAG, "onBillingError: ");
    }

    /**
     * Runs once billing is ready: refreshes owned purchases from the store and logs subscription
     * state for three products, changing no field of this activity.
     */
    @Override
    public void onBillingInitialized() {
        Log.e("setupprofile", "onBillingInitialized");
        billingProcessor.loadOwnedPurchasesFromGoogle();

        try {
            Log.e(TAG, "initilaized in app billing");
            Log.e(TAG, "initilaized" + "====================subscribtion status===============================");
            Log.e(TAG, "initilaized quaterly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_combo_product)));
            Log.e(TAG, "initilaized monthly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized yearly status" + billingProcessor.isSubscribed(getResources().getString(R.string.yearly_product)));
            Log.e(TAG, "initilaized" + "==================subscribtion details=================================");
            Log.e(TAG, "initilaized yearly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.yearly_product)));
            Log.e(TAG, "initilaized monthly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized quaterly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_combo_product)));
            Log.e(TAG, "initilaized" + "====================tranx details===============================");
            Log.e(TAG, "initilaized yearly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.yearly_product)));
            Log.e(TAG, "initilaized monthly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized quaterly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_combo_product)));
            Log.e(TAG, "initilaized" + "===================================================");
            Log.e(TAG, "initilaized list owned subscribtion" + billingProcessor.listOwnedSubscriptions());
            if (billingProcessor != null) {
                if (!billingProcessor.isSubscribed(getResources().getString(R.string.yearly_product)) &&
                        !billingProcessor.isSubscribed(getResources().getString(R.string.monthly_combo_product))) {

                    if (billingProcessor.isSubscribed(getResources().getString(R.string.monthly_product))) {
                        // No need to do any thing
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Results from the store's subscription screen land here and are offered to the billing
     * processor, which reports whether it handled them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else
            Log.e("billingerror", "billingerror");
    }
}
