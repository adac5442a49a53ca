/*
 * Shows the nutrition plan summary screen. It slides in with a custom transition and registers its
 * container with the shared fragment helper. It then copies the launching intent's plan_id and
 * json extras, unchanged, into the arguments of a new summary fragment and adds that fragment.
 */
package com.alritia.views.activities;

import android.os.Bundle;

import com.alritia.R;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.views.fragments.nutrition.NutritionPlanSummaryFragment;

public class NutritionPlanSummaryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_plan_summary);
        overridePendingTransition(R.anim.enter_from_right_long_anim, R.anim.exit_to_left_long_duration);

        // Setup runs first, so the helper already has this activity's container and fragment
        // manager when addFragment runs below.
        FragmentHelper.getInstance().setupFragmentHandler(this, R.id.nutrition_summary_container, getSupportFragmentManager());

        // A missing extra comes back as null and is stored as null under the same key in the
        // bundle.
        String plan_id = getIntent().getStringExtra("plan_id");
        String json = getIntent().getStringExtra("json");



        Bundle bundle = new Bundle();
        bundle.putString("plan_id", plan_id);
        bundle.putString("json", json);

        NutritionPlanSummaryFragment nutritionPlanSummaryFragment = new NutritionPlanSummaryFragment();
        nutritionPlanSummaryFragment.setArguments(bundle);

        // The exception is only printed, so the activity stays open without the summary fragment.
        try {
            FragmentHelper.getInstance().addFragment(this, nutritionPlanSummaryFragment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }
}
