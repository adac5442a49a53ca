/*
 * A dialog without a title that uses the dialog_first_nutrition_plan layout and has the same two
 * buttons as ChangeNutritionPlanDialog. The exit button only dismisses it. The confirm button
 * calls the supplied ChangeNutritionPlanInteractor's onConfirmPlanChangeSelected before
 * dismissing, so both dialogs can share one listener.
 */
package com.alritia.interactors;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alritia.R;

public class NutritionPlanStartedFirstTimeDialog extends Dialog {
    private Context context;
    private ChangeNutritionPlanInteractor interactor;

    public NutritionPlanStartedFirstTimeDialog(Context context, ChangeNutritionPlanInteractor listeners) {
        super(context);
        this.context=context;
        this.interactor=listeners;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_first_nutrition_plan);
        findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.confirm_change_plan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interactor passed in the constructor must be non-null here.
                interactor.onConfirmPlanChangeSelected();
                dismiss();
            }
        });


    }
}
