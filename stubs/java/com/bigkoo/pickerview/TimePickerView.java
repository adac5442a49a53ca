// Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView): only its Type, which
// says which wheels a WheelTime shows.
package com.bigkoo.pickerview;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    private TimePickerView() {
    }
}
