/*
 * Shows a year-month-day wheel picker that starts on today's date and reports the chosen day to a
 * WorkHistoryDialogInteractor as yyyy-MM-dd text. All setup runs in the constructor, and
 * setOperations calls show() itself before building the wheels, so the dialog is already on screen
 * when the constructor returns. On Done the wheel text is parsed with WheelTime.dateFormat and
 * compared with the current moment. A later date is reported as an empty string, any other date as
 * its formatted day, and the dialog then closes. The val given to the constructor is returned
 * unchanged with each result.
 */
package com.alritia.new_features.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.CustomWheelTime;
import com.bigkoo.pickerview.view.WheelTime;
import com.alritia.R;
import com.alritia.apphelper.DefaultImpl;
import com.alritia.new_features.interactor.WorkHistoryDialogInteractor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateSelectorDialog extends Dialog implements DefaultImpl, View.OnClickListener {
    private Context context;
    private WorkHistoryDialogInteractor workHistoryDialogInteractor;
    /**
     * Returned unchanged as the second argument of selectedDate.
     */
    private int val;

    ImageView iv_cross;
    CustomWheelTime fromDatePicker;
    View fromTimePickerView;
    WheelView fromYear, fromMonth, fromDay;
    private Button submit;

    public DateSelectorDialog(Context context, WorkHistoryDialogInteractor workHistoryDialogInteractor, int val) {
        super(context);
        this.context = context;
        this.workHistoryDialogInteractor = workHistoryDialogInteractor;
        this.val = val;
        init();
        findViews();
        setListeners();
        setOperations();

    }

    @Override
    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_selector);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Changes the live window attributes before the dialog is shown, so the enter and exit
        // animations come from the DialogTheme style.
        getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void findViews() {
        submit = (Button) findViewById(R.id.date_dialog_done);
        fromTimePickerView = findViewById(R.id.fromDatePicker);
        fromYear = (WheelView) findViewById(R.id.year);
        fromMonth = (WheelView) findViewById(R.id.month);
        fromDay = (WheelView) findViewById(R.id.day);
        iv_cross = (ImageView) findViewById(R.id.iv_cross);

    }

    @Override
    public void setListeners() {
        submit.setOnClickListener(this);
        iv_cross.setOnClickListener(this);
    }

    @Override
    public void setOperations() {
        show();
        // The wheels are built over the three WheelViews found in findViews, so findViews must
        // have run first.
        fromDatePicker = new CustomWheelTime(fromTimePickerView, TimePickerView.Type.YEAR_MONTH_DAY, fromYear, fromMonth, fromDay);
        // Non-cyclic wheels stop at their first and last values instead of wrapping around.
        fromDatePicker.setCyclic(false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a day in March gives 2; setPicker receives the value
        // exactly as Calendar returns it.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        fromDatePicker.setPicker(year, month, day);

    }

    String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    @Override
    public void onClick(View view) {

        String fromDateStr = "";
        Date fromDate = null;
        switch (view.getId()) {
            case R.id.date_dialog_done:
                try {
                    // getTime returns the wheels' current text, which is parsed back into a Date
                    // with the library's shared format.
                    fromDate = WheelTime.dateFormat.parse(fromDatePicker.getTime());

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.d("fromDate", fromDate.toLocaleString());
                // Compares with this exact moment rather than the start of today. A day after now
                // is reported as "", which BeforeAfterDataDialog shows as a future-date toast.
                if (fromDate.after(new Date())) {
                    workHistoryDialogInteractor.selectedDate("",val);
                } else {
                    // Reformats the parsed day as yyyy-MM-dd, the form the caller stores and later
                    // sends on.
                    fromDateStr = new SimpleDateFormat("yyyy-MM-dd").format(fromDate);
                    workHistoryDialogInteractor.selectedDate(fromDateStr, val);
                }

                // Closes after either result, so a rejected future date also ends the dialog.
                this.dismiss();
                break;
            case R.id.iv_cross:
                this.dismiss();
                break;

        }

    }
}
