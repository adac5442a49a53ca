package com.alritia.views.custom_widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Heading text in the app's heading font, Oswald Regular (the font the search fields use). The
 * typeface is read from assets once and shared.
 */
public class CustomTextViewHeading extends AppCompatTextView {

    private static Typeface typeface;

    public CustomTextViewHeading(Context context) {
        this(context, null);
    }

    public CustomTextViewHeading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(heading(context));
    }

    static Typeface heading(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald-Regular 2.ttf");
        }
        return typeface;
    }
}
