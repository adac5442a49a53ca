/*
 * Shows the user's training programs as a list and switches or restarts the active program on the
 * server. Loading starts in onViewCreated through ChooseProgramsPresenter. Its result reaches
 * onPresenterResult and setAdapter, which marks the program whose id equals the stored plan_id. A
 * tap in onProgramClicked records the chosen program in the selection fields, and the done button
 * then opens a reset or change dialog. Confirming runs changePlan, which snapshots stored user
 * data into fields and may first check a challenge purchase. preparePlan then clears the local
 * database, planChanged updates the server, and afterPlanChangedConfigurations restores the
 * snapshot, fetches plan details and restarts HomeActivity.
 */
package com.alritia.views.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.AppMethods;
import com.alritia.challengeModule.SpringChallangeActivity;
import com.alritia.challengeModule.interactor.ChallengeInteractor;
import com.alritia.challengeModule.model.ChallengeResponce;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.FatchingPlanPresenter;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.ChooseProgramInteractor;
import com.alritia.interactors.FetchPlanDataInteractor;
import com.alritia.interactors.UpdateGenderWithPlanInteractor;
import com.alritia.model.dbBean.trainerPlans.Plan;
import com.alritia.model.dbBean.trainerPlans.PlansModel;
import com.alritia.new_features.interactor.GetUserProfileDataInteractor;
import com.alritia.new_features.model.GetUserProfileResponse;
import com.alritia.new_features.presentor.GetUserProfileDataPresenter;
import com.alritia.presenters.ChooseProgramsPresenter;
import com.alritia.presenters.UpadteProfilePresenter;
import com.alritia.utility.Utility;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.adapters.ManageProgramsAdapter;
import com.alritia.views.dialogs.PlanChangeDialog;
import com.alritia.views.dialogs.dialogInteractor.PlanChangeInteractor;

import dmax.dialog.SpotsDialog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This Class helps to Manage programs.
 */

public class ManageProgramFragment extends BaseFragment implements ChallengeInteractor, ManageProgramsAdapter.ProgramAdapterInteractor, ChooseProgramInteractor {
    /**
     * Created in onCreateView with this fragment as its callback; in this class it only loads the
     * list, while the challenge check builds its own presenter.
     */
    ChooseProgramsPresenter mPresenter;
    /**
     * These three views are assigned by ManageProgramFragment_ViewBinding when ButterKnife.bind
     * runs and set to null by unbind, so they hold views only between onCreateView and
     * onDestroyView.
     */
    ImageButton doneBtn;
    RecyclerView managePogramsRv;
    FrameLayout below;
    Unbinder unbinder;
    private String TAG = ManageProgramFragment.class.getSimpleName();
    /**
     * Holds the stored login and plan data that changePlan copies out, so that
     * afterPlanChangedConfigurations can write the values back after the preferences are cleared.
     */
    private String email = "", password = "", userToken = "", trainerToken = "",
            typeUser = "", deciveType = "", subscribedPlan = "", endPlanDate = "", AppWebPlanDate = "",
            userBootyProgress = "", bootyPhase = "", manuallyHistorySidePlan = "",
            userID = "";
    private boolean webActive;
    private View root;
    private String name;
    /**
     * True only after the reset dialog is confirmed; planChanged reads it to choose resetPlan over
     * upadatePlan.
     */
    private boolean isPlanReset = false;
    /**
     * Key, label and index string of the highlighted program. setAdapter sets them for the stored
     * current program and onProgramClicked sets them for a tap; after a successful change they
     * become plan_id, plan_name and plan_name_index.
     */
    private String selectedPlanKey, selectedplanName, selectedActivePlanid;
    private boolean NewUserStatus = false;
    /**
     * The same list object the adapter holds, taken in onProgramClicked; together with index it
     * picks the program used by the challenge lookup and by onUnpaidUser.
     */
    private ArrayList<Plan> plan;
    private String selectedplanType;
    /**
     * Wait dialog for the challenge check; each of onPaidUser, onUnpaidUser and onError(String)
     * dismisses it.
     */
    private SpotsDialog alertDialog = null;
    private int index;

    /**
     * use this method for creating instance of class
     */
    public static ManageProgramFragment newInstance() {
        ManageProgramFragment fragment = new ManageProgramFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_manage_program, container, false);
        // An empty click listener makes the root clickable, so taps on empty space are consumed
        // here and do not reach views behind this fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Binding has to happen here, before onViewCreated touches below and managePogramsRv.
        unbinder = ButterKnife.bind(this, root);

        mPresenter = new ChooseProgramsPresenter(this);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE hides the frame but keeps its layout space.
        if (getActivity() instanceof HomeActivity)
            below.setVisibility(View.INVISIBLE);
        // The progress indicator stays until onPresenterResult, onError, onException or
        // onNetworkError dismisses it.
        showProgress();
        mPresenter.getPlans(4, getContext(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound views and removes the done button's click listener.
        unbinder.unbind();
    }

    public void onViewClicked() {
        // If the tapped program's key equals the stored plan_id, the user is restarting the
        // current program; otherwise it is a change. A null selectedPlanKey makes equalsIgnoreCase
        // return false, which leads to the change dialog.
        String planKey = PreferenceConnector.readString("plan_id", "", getActivity());
        if (planKey.equalsIgnoreCase(selectedPlanKey))
            showResetPlanDialog();
        else
            showChangePlanDialog();
    }


    /***
     * for alert dialog while click  change plan
     */
    public void showChangePlanDialog() {
        // Confirming clears isPlanReset, so planChanged later calls upadatePlan; cancelling also
        // leaves it false.
        new PlanChangeDialog(getActivity(), "Change program", "Do you want to Change this program? ", new PlanChangeInteractor() {
            @Override
            public void onSuccess() {
                isPlanReset = false;
                AlriTia.getInstance().isworkoutUpdated = true;
                changePlan();
            }

            @Override
            public void onCancel() {
                isPlanReset = false;
            }

            @Override
            public void getType(String type) {

            }
        });


    }

    /***
     * for alert dialog while click  Reset plan
     */
    public void showResetPlanDialog() {
        // Confirming sets isPlanReset to true, which makes planChanged call resetPlan instead of
        // upadatePlan.
        new PlanChangeDialog(getActivity(), "Reset program", "Do you want to restart this program? ", new PlanChangeInteractor() {
            @Override
            public void onSuccess() {
                isPlanReset = true;
                AlriTia.getInstance().isworkoutUpdated = true;
                changePlan();
            }

            @Override
            public void onCancel() {
                isPlanReset = false;
            }

            @Override
            public void getType(String type) {

            }
        });


    }

    /***
     * Reads the stored user data and starts the plan change
     */
    public void changePlan() {
        // Every stored value below must be read before the plan change, because all preferences
        // are wiped once the server update succeeds. afterPlanChangedConfigurations writes these
        // fields back.
        if (AlriTia.getInstance().getConnectionCheck()) {
            email = PreferenceConnector.readString("user_email", "", getActivity());
            password = PreferenceConnector.readString("password", "", getActivity());
            typeUser = PreferenceConnector.readString("USER_TYPE", "normal", getActivity());
            userToken = PreferenceConnector.readString("user_token", "", getActivity());
            trainerToken = PreferenceConnector.readString("trainer_token", "", getActivity());
            name = PreferenceConnector.readString("user_name", "", getActivity());
            deciveType = PreferenceConnector.readString("PREF_USER_TYPE", "", getActivity());
            userID = PreferenceConnector.readString("user_id", "", getActivity());
            subscribedPlan = PreferenceConnector.readString("PREF_USER_subscribedPlan", "", getActivity());
            endPlanDate = PreferenceConnector.readString("PREF_USER_endPlanDate", "", getActivity());
            NewUserStatus = PreferenceConnector.readBoolean("PREF_USER_NewUserStatus", false, getActivity());
            webActive = PreferenceConnector.readBoolean("PREF_USER_WEB_ACTIVE", false, getActivity());
            AppWebPlanDate = PreferenceConnector.readString("PREF_USER_AppWebPlanDate", "", getActivity());
            userBootyProgress = PreferenceConnector.readString("USER_BOOTY_PROGRESS", "", getActivity());
            bootyPhase = PreferenceConnector.readString("booty_phase", "", getActivity());
            manuallyHistorySidePlan = PreferenceConnector.readString("MANUALLY_HISTORY_SIDE_PLAN", "", getActivity());
            // selectedplanType is set in onProgramClicked. For a challenge program, the plan's
            // stripe SKU is checked for the user's email, and the outcome arrives in onPaidUser,
            // onUnpaidUser or onError(String) instead of continuing here.
            if (selectedplanType.contains("challenge")) {
                alertDialog = new SpotsDialog(getActivity(), "Please Wait");
                alertDialog.show();
                String id = plan.get(index).getProduct_stripe_sku();
                ChooseProgramsPresenter presenter = new ChooseProgramsPresenter();
                presenter.checkChallengePlan(getActivity(), email, id, this);

            } else {
                // The change continues only when both email and password are stored, or when the
                // user type is "fb"; otherwise changePlan ends with no message.
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {

                    preparePlan();
                } else if (typeUser.equals("fb")) {
                    // Facebook user
                    preparePlan();

                }
            }
        } else {
            // When offline, none of the fields above is read and nothing changes.
            Utility.showSnackbar(getActivity(), root, "No Internet Connection");
        }
    }

    /**
     * This Method helps us to change plan.
     **/
    public void preparePlan() {

        // The progress indicator is dismissed only on a failure or when the final plan fetch
        // finishes.
        showProgress();

        // The server's reply writes these for the new plan; the old plan's copies must not carry over.
        PreferenceConnector.writeString("saved_data", "", getActivity());
        PreferenceConnector.writeString("SAVEDFAV", "", getActivity());
        PreferenceConnector.writeString("SAVE_WORKOUT_HISTORY", "", getActivity());

        // The database is cleared as a Realm transaction. The server update in planChanged starts
        // only from the success callback, so a failed clear stops the change with its message
        // shown.
        DBHelper.getInstance()
                .openDB()
                .clearDB(new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        planChanged();

                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        dismissProgress();

                        // The error is logged only in debug builds; the snackbar appears in every
                        // build.
                        if (AppBuildConfiguration.debug) {
                            Log.e(TAG, "onException: " + error.getLocalizedMessage());
                        }
                        Utility.showSnackbar(getActivity(), root, error.getLocalizedMessage());
                    }
                });


    }

    private void planChanged() {


        // One callback serves both the reset and the update request.
        UpdateGenderWithPlanInteractor updateGenderInteractor = new UpdateGenderWithPlanInteractor() {
            @Override
            public void onUpadateGenderWithPlanSuccess() {
                // Wipes every preference, including login data. This is why changePlan saved them
                // into fields first. The new plan's data, just stored from the reply, is kept.
                String savedData = PreferenceConnector.readString("saved_data", "", getActivity());
                String savedFav = PreferenceConnector.readString("SAVEDFAV", "", getActivity());
                String history = PreferenceConnector.readString("SAVE_WORKOUT_HISTORY", "", getActivity());
                PreferenceConnector.clearAll(getActivity());
                PreferenceConnector.writeString("saved_data", savedData, getActivity());
                PreferenceConnector.writeString("SAVEDFAV", savedFav, getActivity());
                PreferenceConnector.writeString("SAVE_WORKOUT_HISTORY", history, getActivity());
                // This must run after clearAll, because it rewrites the login and plan keys that
                // clearAll removed.
                afterPlanChangedConfigurations();
            }

            @Override
            public void onUpadateGenderWithPlanFailure(String errorMessage) {

                dismissProgress();

                if (AppBuildConfiguration.debug) {
                    Log.e(TAG, "onException: " + errorMessage);
                }
                Utility.showSnackbar(getActivity(), root, errorMessage);
            }
        };
        // Both requests get the same key, index string, tokens and name; only the endpoint
        // differs.
        if (isPlanReset)
            new UpadteProfilePresenter().resetPlan(getActivity(), selectedPlanKey, selectedActivePlanid, userToken, trainerToken, selectedplanName, updateGenderInteractor);
        else
            new UpadteProfilePresenter().upadatePlan(getActivity(), selectedPlanKey, selectedActivePlanid, userToken, trainerToken, selectedplanName, updateGenderInteractor);

    }

    private void afterPlanChangedConfigurations() {
        // Restores the values captured in changePlan, except the five coach-mark flags, which are
        // set to true rather than restored.
        PreferenceConnector.writeString("PREF_USER_TYPE", deciveType, getActivity());

        PreferenceConnector.writeString("user_id", userID, getActivity());
        PreferenceConnector.writeString("PREF_USER_subscribedPlan", subscribedPlan, getActivity());
        PreferenceConnector.writeString("PREF_USER_endPlanDate", endPlanDate, getActivity());
        PreferenceConnector.writeBoolean("PREF_USER_NewUserStatus", NewUserStatus, getActivity());
        PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", webActive, getActivity());
        PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", AppWebPlanDate, getActivity());
        PreferenceConnector.writeBoolean("HOMESCREEN_COACHMARK_KEY", true, getActivity());
        PreferenceConnector.writeBoolean("NAVIGATION_SCREEN_COACHMARK_KEY", true, getActivity());
        PreferenceConnector.writeBoolean("OVERVIEW_SCREEN_COACHMARK", true, getActivity());
        PreferenceConnector.writeBoolean("START_WORKOUT_COACHMARK", true, getActivity());
        PreferenceConnector.writeBoolean("START_WORKOUT_COMPLETED_COACHMARK", true, getActivity());
        PreferenceConnector.writeString("trainerId", "5aa6e4c527d727022ed0a9a8", getActivity());
        // The new selection becomes the current program, so the next setAdapter and onViewClicked
        // treat it as the stored plan.
        PreferenceConnector.writeString("plan_id", selectedPlanKey, getActivity());
        PreferenceConnector.writeString("plan_name", selectedplanName, getActivity());
        PreferenceConnector.writeString("plan_name_index", selectedActivePlanid, getActivity());
        PreferenceConnector.writeString("user_email", email, getActivity());
        PreferenceConnector.writeString("password", password, getActivity());
        PreferenceConnector.writeString("user_token", userToken, getActivity());
        PreferenceConnector.writeString("trainer_token", trainerToken, getActivity());
        PreferenceConnector.writeString("user_name", name, getActivity());
        PreferenceConnector.writeString("USER_TYPE", typeUser, getActivity());
        // The logged-in flag is written as true again because clearAll removed it.
        PreferenceConnector.writeBoolean("user_looggedin", true, getActivity());

        PreferenceConnector.writeString("USER_BOOTY_PROGRESS", userBootyProgress, getActivity());
        PreferenceConnector.writeString("booty_phase", bootyPhase, getActivity());
        PreferenceConnector.writeString("MANUALLY_HISTORY_SIDE_PLAN", manuallyHistorySidePlan, getActivity());


        FatchingPlanPresenter presenter = new FatchingPlanPresenter();
        // Only after the plan details load does HomeActivity start.
        presenter.fetchPlanDetails(getActivity(), new FetchPlanDataInteractor() {
            @Override
            public void onPlanFetchSuccess() {
                dismissProgress();
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity, so the new HomeActivity is left to show the new plan.
                Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
                startActivity(homeIntent);
                getActivity().finishAffinity();
            }

            @Override
            public void onPlanFetchFailure(String errorMessage) {
                // On failure the preferences already hold the new plan, and the user stays on this
                // screen.
                dismissProgress();
                Utility.showSnackbar(getActivity(), root, errorMessage);
            }
        });

    }


    /**
     * This Method helps us to get profile data.
     **/
    public void getPrfileData() {

        if (AppMethods.isNetworkAvailable(getActivity())) {
            new GetUserProfileDataPresenter().getProfileData(getActivity(), new GetUserProfileDataInteractor() {
                @Override
                public void OnSuccess(GetUserProfileResponse profileResponse) {
                }

                @Override
                public void onError(String error) {
                }
            });
        } else
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);


    }

    /**
     * parsing JSON response.
     *
     * @param result JSON response
     * @return model class
     */
    private PlansModel parseJSONResult(String result) {

        PlansModel response = new PlansModel();
        JSONArray array;
        try {
            JSONObject object = new JSONObject(result);
            array = object.getJSONArray("plans");
            response.setSuccess(object.getBoolean("success"));
            if (response.getSuccess()) {
                ArrayList<Plan> plans = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Plan plan = new Plan();
                    JSONObject object1 = array.getJSONObject(i);
                    plan.setLabel(object1.getString("label"));
                    plan.setDescription(object1.getString("description"));
                    plan.setWeeks(object1.getString("weeks"));
                    plan.setDays(object1.getString("days"));
                    plan.setTrainerId(object1.getString("trainer_id"));
                    plan.setModifiedDate(object1.getString("modified_date"));
                    plan.setImage(object1.getString("image"));
                    plan.setId(object1.getString("_id"));
                    plan.setIndex(i + 1);
                    JSONArray images = object1.getJSONArray("images");
                    if (images != null) {
                        List<String> tags = new ArrayList<>();
                        for (int j = 0; j < images.length(); j++) {
                            tags.add(images.getString(j));
                        }
                        plan.setImages(tags);
                    }
                    plans.add(plan);
                }
                response.setPlans(plans);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;

    }


    /**
     * This Method helps us to instantiate adapter.
     *
     * @param planDetails plans to show, the stored current plan gets selected
     */
    private void setAdapter(ArrayList<Plan> planDetails) {

        // Two icon resources passed to the adapter alongside the plans.
        int[] arr = new int[]{
                R.mipmap.nutrition, R.mipmap.nutrition
        };
        String currentPlanKey = PreferenceConnector.readString("plan_id", "", getActivity());
        PreferenceConnector.readString("plan_name_index", "", getActivity());
        // Example: if the stored plan_id equals the second plan's id, only index 1 is marked, and
        // the selection fields take that plan's id, label and getIndex value as a string. If no id
        // matches, nothing is marked and the fields keep their earlier values.
        for (int i = 0; i < planDetails.size(); i++) {
            if (planDetails.get(i).getId().equals(currentPlanKey)) {
                planDetails.get(i).setSelected(true);
                selectedPlanKey = planDetails.get(i).getId();
                selectedplanName = planDetails.get(i).getLabel();
                selectedActivePlanid = "" + planDetails.get(i).getIndex();


            } else {
                planDetails.get(i).setSelected(false);
            }
        }
        ManageProgramsAdapter adapter = new ManageProgramsAdapter(getContext(), arr, ManageProgramFragment.this, planDetails);
        // The list's size does not depend on its contents, so the RecyclerView can skip
        // re-measuring itself when items change.
        managePogramsRv.setHasFixedSize(true);
        managePogramsRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        managePogramsRv.setAdapter(adapter);
    }

    @Override
    public void onProgramClicked(int clickedPosition) {

        // The position is kept so that changePlan and onUnpaidUser can look up the same plan
        // later.
        this.index = clickedPosition;
        doneBtn.setVisibility(View.VISIBLE);
        ManageProgramsAdapter adapter = (ManageProgramsAdapter) managePogramsRv.getAdapter();
        plan = adapter.getPlans();
        // Exactly one entry ends up selected when clickedPosition is inside the list; every other
        // entry is cleared, including one selected earlier by setAdapter.
        for (int i = 0; i < plan.size(); i++) {
            if (clickedPosition == i) {
                plan.get(i).setSelected(true);
                selectedPlanKey = plan.get(i).getId();
                selectedplanName = plan.get(i).getLabel();
                selectedplanType = plan.get(i).getType();
                selectedActivePlanid = "" + plan.get(i).getIndex();
                System.out.println("...aaaccc...." + PreferenceConnector.readString("lastworkouttime", "", getActivity()));
            } else
                plan.get(i).setSelected(false);
        }

        // Redraws all rows so the selection marks follow the flags just set.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPresenterResult(ArrayList<Plan> plans) {
        // The adapter is built first, so the list is in place before the progress indicator goes.
        setAdapter(plans);
        dismissProgress();
    }

    @Override
    public void onError(String error, int RequestCode) {
        // This error callback and the two after it only dismiss the progress indicator; the user
        // sees no message and the list stays empty.
        dismissProgress();
    }

    @Override
    public void onException(String error, int RequestCode) {
        dismissProgress();
    }

    @Override
    public void onNetworkError(String error, int RequestCode) {
        dismissProgress();

    }


    @Override
    public void onPaidUser(ChallengeResponce responce) {
        alertDialog.dismiss();
        // Applies the same credential check as the non-challenge branch of changePlan; a paid
        // challenge then changes the plan like any other.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {

            preparePlan();
        } else if (typeUser.equals("fb")) {
            // Facebook user
            preparePlan();

        }
    }

    @Override
    public void onUnpaidUser(ChallengeResponce responce) {
        alertDialog.dismiss();

        // An unpaid challenge does not change the plan; the challenge screen opens with the
        // selected plan's label and description.
        Intent intent = new Intent(getActivity(), SpringChallangeActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString(AppConstants.PLAN_NAME, plan.get(index).getLabel());
        bundle.putString(AppConstants.PLAN_DISCRIPTION, plan.get(index).getDescription());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onError(String s) {
        // The same fixed message is shown whatever the error text is.
        alertDialog.dismiss();
        Utility.showSnackbar(getActivity(), root, "Challenge not found");
    }
}
