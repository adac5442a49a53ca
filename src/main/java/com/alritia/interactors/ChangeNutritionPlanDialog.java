/*
 * A dialog without a title that asks the user to confirm a nutrition plan change, using the
 * dialog_change_nutrition_plan layout. The exit button only dismisses it. The confirm button first
 * calls the supplied ChangeNutritionPlanInteractor and then dismisses, so the listener runs while
 * the dialog is still showing.
 */
package com.alritia.interactors;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alritia.R;

public class ChangeNutritionPlanDialog extends Dialog {
    private Context context;
    private ChangeNutritionPlanInteractor interactor;

    public ChangeNutritionPlanDialog(Context context,ChangeNutritionPlanInteractor listeners) {
        super(context);
        this.context=context;
        this.interactor=listeners;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects a window feature requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_nutrition_plan);
        findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.confirm_change_plan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Needs the non-null interactor passed to the constructor.
            interactor.onConfirmPlanChangeSelected();
            dismiss();
            }
        });



    }
}
