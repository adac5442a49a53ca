/*
 * Shows the plans a user can pick while setting up an account, then saves the pick and opens the
 * home screen. After the view is created, the ChooseProgramsPresenter loads plans using the gender
 * from the host SetUpAccountActivity and answers through onPresenterResult or one of the error
 * callbacks. A row tap stores the plan's id, label and position in the three selected fields and
 * shows the done button. Done runs updatePlan, which sends the choice, writes it to preferences,
 * fetches plan details and only then starts HomeActivity. Every failure path dismisses the
 * progress indicator and shows a snackbar.
 */
package com.alritia.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.R;
import com.alritia.database.preferences.FatchingPlanPresenter;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.ChooseProgramInteractor;
import com.alritia.interactors.FetchPlanDataInteractor;
import com.alritia.interactors.UpdateGenderWithPlanInteractor;
import com.alritia.model.dbBean.trainerPlans.Plan;
import com.alritia.presenters.ChooseProgramsPresenter;
import com.alritia.presenters.UpadteProfilePresenter;
import com.alritia.utility.Utility;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.SetUpAccountActivity;
import com.alritia.views.adapters.ChooseProgramAdapter;

import java.util.ArrayList;

public class ChooseProgramFragment extends BaseFragment
        implements ChooseProgramAdapter.ProgramAdapterInteractor, ChooseProgramInteractor {
    /**
     * Used as the log tag; logging happens only when AppBuildConfiguration.debug is true.
     */
    public String TAG = ChooseProgramFragment.class.getSimpleName();
    private View root;
    SetUpAccountActivity setUpAccountActivity;

    RecyclerView managePogramsRv;
    ImageButton doneBtn;

    Unbinder unbinder;
    ChooseProgramAdapter programsAdapter;
    /**
     * These three fields start empty and are filled by onProgramClicked or findPlan; updatePlan
     * sends whatever they hold at that moment.
     */
    private String selectedPlanKey = "";
    private String selectedActivePlanid = "";
    private String selectedplanName = "";

    /**
     * Full list from the presenter, including plans that are not of type "main"; the adapter only
     * ever sees the filtered main subset.
     */
    ArrayList<Plan> plan = new ArrayList<>();
    ChooseProgramsPresenter mPresenter;
    boolean isResponseFetched = false;
    int[] imageArray={R.mipmap.nutrition,R.mipmap.nutrition};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ChooseProgramFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_manage_program, container, false);
        // Fills doneBtn and managePogramsRv and wires the done click; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        // Consume clicks so they don't reach views underneath this fragment
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The presenter must exist before onViewCreated, which calls getPlans on it straight away.
        mPresenter=new ChooseProgramsPresenter(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        // setUpAccountActivity is set in onAttach, which runs before this; progress shown here is
        // dismissed by onPresenterResult or by an error callback.
        mPresenter.getPlans(4,getContext(),setUpAccountActivity.isMaleSelected());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if any other activity hosts this fragment, and later
        // steps read gender from this field.
        setUpAccountActivity = (SetUpAccountActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPresenterResult(ArrayList<Plan> plan) {
        isResponseFetched = true;
        this.plan = plan;
        // Adapter positions refer to the filtered list. For example, plans [main A, extra B, main
        // C] give rows A and C, so position 1 is C.
        programsAdapter = new ChooseProgramAdapter(getContext(),imageArray,this,getMainPlans(plan));
        managePogramsRv.setHasFixedSize(true);
        managePogramsRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        managePogramsRv.setAdapter(programsAdapter);
        dismissProgress();
    }

    @Override
    public void onError(String error, int code) {
        dismissProgress();
        if (AppBuildConfiguration.debug) {
            Log.e(TAG, "onError: " + error);
        }
        Utility.showSnackbar(getActivity(), root, error);
    }

    @Override
    public void onException(String error, int code) {
        dismissProgress();
        if (AppBuildConfiguration.debug) {
            Log.e(TAG, "onException: " + error);
        }
        Utility.showSnackbar(getActivity(),root,error);
    }

    @Override
    public void onNetworkError(String error, int code) {
        dismissProgress();
        if (AppBuildConfiguration.debug) {
            Log.e(TAG, "onNetworkError: " + error);
        }
        // Network failures show a fixed string resource instead of the message passed in.
        Utility.showSnackbar(getActivity(), root, getActivity().getResources().getString(R.string.no_network));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so no callback may touch the views once the
        // view is destroyed.
        unbinder.unbind();
    }

    public void onClickedDone(View v) {
        updatePlan();
    }

    public void updatePlan() {
        showProgress();
        new UpadteProfilePresenter().upadateGenderWithPlan(getActivity(), getActivity(), setUpAccountActivity.isMaleSelected(), selectedPlanKey, selectedActivePlanid, selectedplanName, new UpdateGenderWithPlanInteractor() {
            @Override
            public void onUpadateGenderWithPlanSuccess() {
                // Writes a fixed trainerId together with the chosen plan, so that later screens
                // read the choice from preferences.
                PreferenceConnector.writeString("trainerId", "5aa6e4c527d727022ed0a9a8", getActivity());
                PreferenceConnector.writeString("plan_id", selectedPlanKey, getActivity());
                PreferenceConnector.writeString("plan_name", selectedplanName, getActivity());
                PreferenceConnector.writeString("plan_name_index", selectedActivePlanid, getActivity());

                // Plan details are fetched only after the preferences above are written, and
                // HomeActivity starts only if that fetch succeeds.
                new FatchingPlanPresenter().fetchPlanDetails(getActivity(), new FetchPlanDataInteractor() {
                    @Override
                    public void onPlanFetchSuccess() {
                        Intent in = new Intent(getActivity(), HomeActivity.class);
                        startActivity(in);
                        // finishAffinity closes this activity and those below it with the same
                        // affinity, so Back from Home does not return to setup.
                        getActivity().finishAffinity();
                        dismissProgress();
                    }

                    @Override
                    public void onPlanFetchFailure(String error) {
                        dismissProgress();
                        if (AppBuildConfiguration.debug) {
                            Log.e(TAG, "onException: " + error);
                        }
                        Utility.showSnackbar(getActivity(), root, error);
                    }
                });
            }

            @Override
            public void onUpadateGenderWithPlanFailure(String error) {
                dismissProgress();
                if (AppBuildConfiguration.debug) {
                    Log.e(TAG, "onException: " + error);
                }
                Utility.showSnackbar(getActivity(), root, error);

            }
        });

    }

    /**
     * Chooses one of two fixed ids by the flag and walks the full list rather than the main
     * subset. Plans before the match are deselected and the loop stops at the match. The position
     * id becomes "1" or "2" only for a match at index 0 or 1 and otherwise keeps its old value.
     * updatePlan runs even when no plan matches.
     */
    private void findPlan(boolean isAdvaceOrIntermediate) {
        String id = !isAdvaceOrIntermediate ? "5ab92237ecc1ec1ffbd07f46" : "5aa6e5da27d727022ed0a9ae";

        for (int i = 0; i < plan.size(); i++) {
            if (id.equalsIgnoreCase(plan.get(i).getId())) {
                plan.get(i).setSelected(true);
                selectedPlanKey = plan.get(i).getId();
                selectedplanName = plan.get(i).getLabel();
                if (i == 0) {
                    selectedActivePlanid = "1";
                } else if (i == 1) {
                    selectedActivePlanid = "2";

                }

                break;
            } else {
                plan.get(i).setSelected(false);
            }
        }
        updatePlan();

    }

    @Override
    public void onProgramClicked(int position) {
        doneBtn.setVisibility(View.VISIBLE);
        // The filtered list holds the same Plan objects the adapter shows, so setSelected here
        // changes the displayed item. Only this plan's flag is set, and others keep theirs.
        Plan plan1 = getMainPlans(plan).get(position);
        plan1.setSelected(true);
        selectedPlanKey = plan1.getId();
        selectedplanName = plan1.getLabel();
        // Stores the zero-based row index as text; tapping the second row gives "1".
        selectedActivePlanid = position + "";
        programsAdapter.notifyDataSetChanged();

    }
     /**
      * Builds a new list of plans whose type is exactly "main" (case-sensitive) and returns an
      * empty list when none match. A plan with a null type throws NullPointerException.
      */
     public ArrayList<Plan> getMainPlans(ArrayList<Plan> plans){
         ArrayList<Plan> mainPlans=new ArrayList<>();
         for(Plan plan:plans){
             if(plan.getType().equals("main")){
                 mainPlans.add(plan);
             }
         }
         return mainPlans;
     }
}
