/*
 * Sets the shared heading typeface at construction, which loads the font from assets on first use
 * and reuses it afterwards.
 */
package com.alritia.views.custom_widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button in the heading font of CustomTextViewHeading.
 */
public class CustomButtonHeading extends AppCompatButton {

    public CustomButtonHeading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(CustomTextViewHeading.heading(context));
    }
}
