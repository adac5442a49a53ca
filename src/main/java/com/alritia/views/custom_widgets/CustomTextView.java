package com.alritia.views.custom_widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Body text in the app's regular font, Walkway UltraBold (the font Utility.typefaceRegular
 * loads). The typeface is read from assets once and shared.
 */
public class CustomTextView extends AppCompatTextView {

    private static Typeface typeface;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(regular(context));
    }

    static Typeface regular(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Walkway_UltraBold.ttf");
        }
        return typeface;
    }
}
