package com.alritia.wheel_adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Supplies an AbstractWheel with one single-line, centred TextView per array element, showing
 * the element's toString(). Subclasses restyle rows in configureTextView.
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;
    /**
     * In sp.
     */
    private int textSize = 24;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * Fills cachedView when it is a TextView, otherwise makes a new one. The text is set before
     * configureTextView runs, so it can depend on the text.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setText(items[index] == null ? "" : items[index].toString());
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
    }
}
