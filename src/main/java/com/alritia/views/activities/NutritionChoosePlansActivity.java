/*
 * Lets the user pick one of two nutrition plans and opens NutritionPlanActivity for it. Plan IDs
 * come from the AlriTia singleton's list in onCreate. Taps on either plan card toggle the two
 * check marks and isSecondPlanSetected, and the next button reads that flag to choose index 0 or 1
 * of the ID list. The choice is also saved under the meal_planname preference, and the json extra
 * received is passed through.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.views.custom_widgets.CustomButtonHeading;

import java.util.ArrayList;

public class NutritionChoosePlansActivity extends BaseActivity {

    @BindView(R.id.btn_cross)
    ImageView btnCross;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.plan_one_selected)
    ImageView planOneSelected;
    @BindView(R.id.plan_one)
    RelativeLayout planOne;
    @BindView(R.id.plan_two_selected)
    ImageView planTwoSelected;
    @BindView(R.id.plan_two)
    RelativeLayout planTwo;
    @BindView(R.id.next_selection)
    CustomButtonHeading nextSelection;

    /**
     * Defaults to false, so pressing next without tapping a card chooses the first plan.
     */
    boolean isSecondPlanSetected = false;
    private String plan_id, json, plan_name, whichButton;
    private ArrayList<String> nutrtionPlanIDList = new ArrayList<>();
    private ArrayList<String> nutrtionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_nutrition_plans);
        ButterKnife.bind(this);
        plan_id = getIntent().getStringExtra("plan_id");
        json = getIntent().getStringExtra("json");
        plan_name = getIntent().getStringExtra("plan_name");
        whichButton = getIntent().getStringExtra("whichButton");

        // Replaces the empty list created at the field. The next button needs at least two entries
        // here, because index 1 is read for the second plan and a shorter list throws
        // IndexOutOfBoundsException.
        nutrtionPlanIDList = AlriTia.getInstance().getNutrtionPlanIDList();
        nutrtionList = AlriTia.getInstance().getNutrtionPlansNameList();

    }

    @OnClick({R.id.btn_cross, R.id.next_selection, R.id.plan_one, R.id.plan_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cross:
                onBackPressed();
                break;
            case R.id.plan_one:
                planOneSelected.setVisibility(View.VISIBLE);
                planTwoSelected.setVisibility(View.GONE);
                isSecondPlanSetected = false;
                break;
            case R.id.plan_two:
                planOneSelected.setVisibility(View.GONE);
                planTwoSelected.setVisibility(View.VISIBLE);
                isSecondPlanSetected = true;
                break;

            case R.id.next_selection:
                Intent intent = new Intent(this,
                        NutritionPlanActivity.class);
                // The preference and the extra carry different names for the same choice: the
                // second plan stores "Cutting Meal Plan" in preferences but sends "Cut Meal Plan"
                // as plan_name.
                if (isSecondPlanSetected) {
                    intent.putExtra("plan_id", nutrtionPlanIDList.get(1));
                    intent.putExtra("plan_name", "Cut Meal Plan");
                    PreferenceConnector.writeString("meal_planname", "Cutting Meal Plan", this);
                } else {
                    PreferenceConnector.writeString("meal_planname", "Maintenance Meal Plan", this);
                    intent.putExtra("plan_id", nutrtionPlanIDList.get(0));
                    intent.putExtra("plan_name", "Meal Plan 1");

                }

                intent.putExtra("json", json);
                // whichButton is always sent as btnStart, whatever value this activity received.
                intent.putExtra("whichButton", "btnStart");
                startActivity(intent);

                break;
        }
    }
}
