/*
 * Opens the chosen nutrition plan. It reads the plan id and the plans JSON from the intent, parses
 * the JSON with Gson and picks the plan whose id matches, falling back to index 0. A plan with
 * more than one week gets NutritionPlanDetailFragment with all four extras; otherwise
 * NutritionPlanWeekFragment is shown straight away for the plan's first week. Both go through
 * FragmentHelper, which is set up first with nutrition_summary_container and the support fragment
 * manager.
 */
package com.alritia.views.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alritia.R;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.model.Pojo.NutritionOverviewBean;
import com.alritia.model.Pojo.NutritionPlan;
import com.alritia.model.Pojo.NutritionplanWeek;
import com.alritia.views.fragments.nutrition.NutritionPlanDetailFragment;
import com.alritia.views.fragments.nutrition.NutritionPlanWeekFragment;

public class NutritionPlanActivity extends AppCompatActivity {
    private NutritionOverviewBean nutritionOverviewBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_plan);
        overridePendingTransition(R.anim.enter_from_right_long_anim, R.anim.exit_to_left_long_duration);
        FragmentHelper.getInstance().setupFragmentHandler(this, R.id.nutrition_summary_container, getSupportFragmentManager());
        String plan_id = getIntent().getStringExtra("plan_id");
        String json = getIntent().getStringExtra("json");
        String plan_name = getIntent().getStringExtra("plan_name");
        String whichButton = getIntent().getStringExtra("whichButton");
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        bundle.putString("plan_id", plan_id);
        bundle.putString("plan_name", plan_name);
        bundle.putString("whichButton", whichButton);

        // Gson returns null for a null json extra, in which case no fragment is added and the
        // container stays empty.
        nutritionOverviewBean = new Gson().fromJson(json, NutritionOverviewBean.class);
        int selectedPlan = 0;
        //find the plan matching plan_id, falling back to the first plan
        if (nutritionOverviewBean != null) {
            // The loop does not stop at the first hit, so if two plans share an id the later index
            // wins. No match leaves 0, so an unknown id opens the first plan. An empty plan list
            // throws at the get below.
            for (int i = 0; i < nutritionOverviewBean.getPlans().size(); i++) {
                NutritionPlan nutritionPlan = (NutritionPlan) nutritionOverviewBean.getPlans().get(i);
                if (nutritionPlan.getId().equals(plan_id)) {
                    selectedPlan = i;
                }
            }

            // The selected plan must have at least one week, because the else branch reads week 0;
            // two or more weeks show the detail list instead.
            if (((NutritionPlan) nutritionOverviewBean.getPlans().get(selectedPlan)).getNutritionplanWeeks().size() > 1) {
                NutritionPlanDetailFragment nutritionPlanDetailFragment = new NutritionPlanDetailFragment();
                nutritionPlanDetailFragment.setArguments(bundle);
                // An IllegalAccessException from addFragment is only printed, leaving the activity
                // without content.
                try {
                    FragmentHelper.getInstance().addFragment(this, nutritionPlanDetailFragment);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putString("plan_id", plan_id);
                bundle1.putString("json", json);
                //a plan with a single week is shown directly as its weekly schedule
                bundle1.putString("week_count", "Weekly Schedule");
                bundle1.putString("week_id", ((NutritionplanWeek) ((NutritionPlan) nutritionOverviewBean.getPlans().get(selectedPlan)).getNutritionplanWeeks().get(0)).getId());
                NutritionPlanWeekFragment nutritionPlanDetailFragment = new NutritionPlanWeekFragment();
                nutritionPlanDetailFragment.setArguments(bundle1);
                try {
                    FragmentHelper.getInstance().addFragment(this, nutritionPlanDetailFragment);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
}
