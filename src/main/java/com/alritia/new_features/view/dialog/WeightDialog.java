/*
 * Lets the user pick a weight from 80 to 300 on a NumberPicker and sends it, with " lbs" appended,
 * to a WeightDialogInteractor together with a caller-supplied int. The constructor applies the
 * PauseDialog style and runs init, findViews, setListeners and setOperations. findViews also sets
 * the picker's range and value listener. The listener keeps weightVal current, done dismisses and
 * reports it, and the close area only dismisses.
 */
package com.alritia.new_features.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alritia.R;
import com.alritia.apphelper.DefaultImpl;
import com.alritia.new_features.interactor.WeightDialogInteractor;
import com.shawnlin.numberpicker.NumberPicker;

public class WeightDialog extends Dialog implements DefaultImpl, View.OnClickListener {
    private WeightDialogInteractor dialogInteractor;
    RelativeLayout close_Rel;
    NumberPicker numberPicker;
    Button done;
    /**
     * Equals the picker's minimum, so done reports "80 lbs" if no value change ever fires.
     */
    String weightVal = "80";
    private Context context;
    private int val;

    public WeightDialog(Context context, WeightDialogInteractor dialogInteractor, int val) {
        super(context, R.style.PauseDialog);

        this.context = context;
        this.dialogInteractor = dialogInteractor;
        this.val = val;
        init();
        findViews();
        setListeners();
        setOperations();
    }

    @Override
    public void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_weight);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(true);
    }


    @Override
    public void findViews() {
        numberPicker = (NumberPicker) findViewById(R.id.weight_number_picker);
        close_Rel = (RelativeLayout) findViewById(R.id.weight_dialog_close);
        done = (Button) findViewById(R.id.weight_dialog_done);


        numberPicker.setMaxValue(300);
        numberPicker.setMinValue(80);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                System.out.println("=====NewVal====" + newVal);
                // Stored as a string so onClick can append the unit; for example, 150 becomes "150
                // lbs".
                weightVal = "" + newVal;
            }
        });
    }

    @Override
    public void setListeners() {
        close_Rel.setOnClickListener(this);
        done.setOnClickListener(this);
    }

    @Override
    public void setOperations() {


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.weight_dialog_close:
                dismiss();
                break;

            case R.id.weight_dialog_done:
                dismiss();
                // val is passed back unchanged alongside the formatted weight.
                dialogInteractor.OnWeightSelected(weightVal + " lbs", val);
                break;


        }
    }
}
