package com.alritia.views.custom_widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.alritia.apphelper.RestCircleProgressBar;

/**
 * The progress ring of the workout and full-screen exercise pages, drawn like the rest timer's.
 */
public class NewRestCircularprogress extends RestCircleProgressBar {

    public NewRestCircularprogress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
