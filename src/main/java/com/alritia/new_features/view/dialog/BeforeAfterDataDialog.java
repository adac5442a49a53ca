/*
 * Shows a titleless dialog where the user reviews and changes a weight, a week and a date for a
 * "Before" or "After" record, and returns them through BeforeAfterDataInteractor when Done is
 * tapped. Tapping a label or its value opens WeightDialog, WeekDialog or DateSelectorDialog with
 * this dialog as the callback. Their callbacks overwrite the matching field and label. The fields
 * wt, week and date are shared between those callbacks and the Done handler, so Done sends the
 * last picked values, or the ones given to the constructor. Setup runs in onCreate in the order
 * init, findViews, setListeners, setOperations, because views must exist before listeners and text
 * are set on them.
 */
package com.alritia.new_features.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpl;
import com.alritia.new_features.interactor.BeforeAfterDataInteractor;
import com.alritia.new_features.interactor.WeekDialogInteractor;
import com.alritia.new_features.interactor.WeightDialogInteractor;
import com.alritia.new_features.interactor.WorkHistoryDialogInteractor;

public class BeforeAfterDataDialog extends Dialog implements DefaultImpl, View.OnClickListener,
        WeightDialogInteractor,WeekDialogInteractor, WorkHistoryDialogInteractor {
    private String TAG = "tagcontinuequitworkoutdialog";
    private Context context;
    private BeforeAfterDataInteractor dataInteractor;
    private RelativeLayout closeRelative;
    TextView beforeHeaderTv,weightTv,weightValTv,weekTv,weekValTv,dateTv,dateValTv;
    Button doneBtn;
    RelativeLayout closeDialog;
    /**
     * 1 titles the header "Before" and 2 titles it "After"; any other value keeps the layout's
     * header text. The value is passed back unchanged on Done.
     */
    private int checkVal;
    private String week;
    private String wt;
    /**
     * Holds the date sent on Done: the constructor value as setOperations leaves it, or a
     * yyyy-MM-dd string from selectedDate after a pick.
     */
    private String date;

    /**
     * Only stores the values; no view is touched until onCreate runs when the dialog is first
     * shown.
     */
    public BeforeAfterDataDialog(Context context,
                                 BeforeAfterDataInteractor dataInteractor,String week,String weight,
                                 String date, int checkVal) {
        super(context);
        this.context = context;
        this.dataInteractor = dataInteractor;
        this.week = week;
        this.wt = weight;
        this.date = date;
        this.checkVal = checkVal;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        findViews();
        setListeners();
        setOperations();

    }

    @Override
    public void init() {
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_before_after_data);
        // A transparent window background leaves only the layout's own background visible, without
        // the default dialog frame.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(colorDrawable);
        setCancelable(true);
    }

    @Override
    public void findViews() {
        beforeHeaderTv = (TextView) findViewById(R.id.before_txt);
        weightTv = (TextView) findViewById(R.id.weight_tv);
        weightValTv = (TextView) findViewById(R.id.weight_val_tv);
        weekTv = (TextView) findViewById(R.id.week_tv);
        weekValTv = (TextView) findViewById(R.id.week_val_tv);
        dateTv = (TextView) findViewById(R.id.date_tv);
        dateValTv = (TextView) findViewById(R.id.date_val_tv);
        doneBtn = (Button) findViewById(R.id.done_btn);
        closeDialog = (RelativeLayout) findViewById(R.id.weight_dialog_close);
    }

    @Override
    public void setListeners() {
        weightTv.setOnClickListener(this);
        weightValTv.setOnClickListener(this);
        weekTv.setOnClickListener(this);
        weekValTv.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        dateValTv.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        closeDialog.setOnClickListener(this);
    }

    @Override
    public void setOperations() {
        if(checkVal==1){
            beforeHeaderTv.setText("Before");
        }else if(checkVal==2){
            beforeHeaderTv.setText("After");
        }
        weightValTv.setText(wt);
        weekValTv.setText(week);
        dateValTv.setText(date);
        // The label shows the date as it was passed in. Only the stored field is converted with
        // the "yyyy-MM-dd" pattern, and Done sends that stored value unless a picker replaces it.
        // An empty label (no date yet) stays empty.
        if (!TextUtils.isEmpty(date)) {
            date = AppConstants.reversefullmonthDateYear(date,"yyyy-MM-dd");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The label and its value share one case so that either tap opens the same picker.
            case R.id.weight_val_tv:
                case R.id.weight_tv:
                WeightDialog wtDialog = new WeightDialog(context,this,1);
                wtDialog.show();
                break;
            case R.id.week_val_tv:
                case R.id.week_tv:
                WeekDialog weejDialog = new WeekDialog(context,this,1);
                weejDialog.show();
                break;
            case R.id.date_val_tv:
                case R.id.date_tv:
                // The 1 comes back as the val argument of selectedDate, which this dialog does not
                // read.
                DateSelectorDialog dateSelectorDialog = new DateSelectorDialog(context, this, 1);
                dateSelectorDialog.show();
                break;
            case R.id.done_btn:
                // Sends the fields rather than the label text. The callback runs before dismiss,
                // so the receiver gets the values while the dialog is still open.
                dataInteractor.data(wt,week,date,checkVal);
                dismiss();
                break;
                case R.id.weight_dialog_close:
                dismiss();
                break;
            default:
                // Any other clicked view id is only logged.
                AppMethods.showLog(TAG, "default click");
                break;
        }
    }

    @Override
    public void OnWeightSelected(String selectedWeight, int val) {
        // Replaces the weight sent on Done and shows it as given; val is not read.
        wt = selectedWeight;
        weightValTv.setText(wt);
    }

    /**
     * Deselection changes nothing, so the last chosen weight and its label stay.
     */
    @Override
    public void onWeightUnselected(String val) {

    }

    @Override
    public void OnWeekSelected(String selectedWeek, int val) {
        // Same pattern as the weight: the field feeds Done and the label shows the raw string.
        week = selectedWeek;
        weekValTv.setText(week);
    }

    @Override
    public void onWeekUnselected(String val) {

    }

    /**
     * DateSelectorDialog reports a future date as "". The stored date then stays as it was, and
     * only the toast is shown.
     */
    @Override
    public void selectedDate(String toDate, int val) {
        if (!toDate.equals("")) {
            date = toDate;
            // The field keeps the picker's yyyy-MM-dd text for Done, while the label shows it
            // reformatted through AppConstants with the "MMMM dd, yyyy" pattern.
            dateValTv.setText(AppConstants.fullmonthDateYear(toDate,"MMMM dd, yyyy"));
        } else {
            Toast.makeText(context, R.string.future_date, Toast.LENGTH_SHORT).show();
        }
    }

}
