// Stand-in for com.bigkoo.pickerview.view.WheelTime (Android-PickerView): the format of the date
// text that CustomWheelTime.getTime() returns.
package com.bigkoo.pickerview.view;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class WheelTime {

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
}
