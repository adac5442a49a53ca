// Stand-in for com.bigkoo.pickerview.view.CustomWheelTime: a date picker over three given year,
// month and day wheels. The day wheel follows the days of the chosen month; getTime() gives the
// date in WheelTime.dateFormat.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Locale;

public class CustomWheelTime extends WheelTime {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final WheelView year;
    private final WheelView month;
    private final WheelView day;

    public CustomWheelTime(View view, TimePickerView.Type type, WheelView year, WheelView month, WheelView day) {
        this.year = year;
        this.month = month;
        this.day = day;
        year.setRange(START_YEAR, END_YEAR);
        month.setRange(1, 12);
        year.setOnValueChangedListener(this::updateDays);
        month.setOnValueChangedListener(this::updateDays);
    }

    public void setCyclic(boolean cyclic) {
        year.setCyclic(cyclic);
        month.setCyclic(cyclic);
        day.setCyclic(cyclic);
    }

    /** month is zero-based, as in Calendar. */
    public void setPicker(int year, int month, int day) {
        this.year.setValue(year);
        this.month.setValue(month + 1);
        updateDays();
        this.day.setValue(day);
    }

    public String getTime() {
        return String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
