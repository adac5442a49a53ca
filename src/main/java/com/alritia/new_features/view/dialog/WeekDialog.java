/*
 * Lets the user pick one of 52 week labels on a wheel and returns the label, with a
 * caller-supplied int, to a WeekDialogInteractor. The constructor fills weekArray and then runs
 * init, findViews, setListeners and setOperations, which installs the adapter and selects the
 * first item. onChanged keeps selectedWeek in step with the wheel. The done button dismisses and
 * reports that value, and the close area only dismisses.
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
import com.alritia.new_features.interactor.WeekDialogInteractor;
import com.alritia.views.adapters.WheelViewAdapter;
import com.alritia.wheel.AbstractWheel;
import com.alritia.wheel.OnWheelChangedListener;

public class WeekDialog extends Dialog implements DefaultImpl, View.OnClickListener, OnWheelChangedListener {
    private WeekDialogInteractor dialogInteractor;
    RelativeLayout close_Rel;

    Button done;
    String weightVal = "";
    private Context context;
    /**
     * Starts as the label at index 0, so pressing done without scrolling matches the wheel's
     * initial item.
     */
    String selectedWeek = "Week1";
    private AbstractWheel wheelWeek;
    private String[] weekArray = new String[52];
    private int val;

    public WeekDialog(Context context, WeekDialogInteractor dialogInteractor, int val) {
        super(context);
        this.context = context;
        this.dialogInteractor = dialogInteractor;
        // The dialog itself never reads val; it is handed back unchanged in OnWeekSelected.
        this.val = val;

        // Index i holds "Week" + (i + 1), so index 0 is "Week1" and index 51 is "Week52".
        for (int i = 0; i < weekArray.length; i++) {
            weekArray[i] = "Week" + (i + 1);
        }
        init();
        findViews();
        setListeners();
        setOperations();
    }

    @Override
    public void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_week);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(true);
    }


    @Override
    public void findViews() {
        close_Rel = (RelativeLayout) findViewById(R.id.weight_dialog_close);
        done = (Button) findViewById(R.id.week_dialog_done);
        wheelWeek = (AbstractWheel) findViewById(R.id.week_view);

    }

    @Override
    public void setListeners() {
        done.setOnClickListener(this);
        close_Rel.setOnClickListener(this);
        wheelWeek.addChangingListener(this);

    }

    @Override
    public void setOperations() {
        // Any exception from the adapter or wheel is printed and not rethrown, so the constructor
        // still completes.
        try {
            wheelWeek.setViewAdapter(new WheelViewAdapter(context, weekArray, 0, weekArray.length));
            wheelWeek.setCurrentItem(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.weight_dialog_close:
                dismiss();
                break;

                case R.id.week_dialog_done:
                    dismiss();
                    dialogInteractor.OnWeekSelected(selectedWeek, val);
                break;


        }
    }


    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

        if (wheel.getId() == R.id.week_view) {
            // newValue is the wheel index into weekArray; for example, 4 maps to "Week5".
            selectedWeek = weekArray[newValue];
            System.out.println("======wweeekkk====" + selectedWeek);
        }
    }
}
