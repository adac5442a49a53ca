// Stand-in for com.androidadvance.topsnackbar.TSnackbar: a snackbar shown at the top of the screen
// for a while. Its text view has the app's id "snackbar_text" (R.id.snackbar_text, looked up by
// name, as the real library's layout id is merged into the app's R).
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TSnackbar {

    public static final int LENGTH_SHORT = -1;

    private static final long SHORT_DURATION_MS = 1500;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final long durationMs;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.durationMs = duration == LENGTH_SHORT ? SHORT_DURATION_MS : duration;
        Context context = parent.getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        TextView textView = new TextView(context);
        textView.setId(context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName()));
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(padding, padding, padding, padding);
        view = new LinearLayout(context);
        view.setBackgroundColor(0xFF323232);
        view.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Shown over the screen content that view belongs to. */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        FrameLayout parent = null;
        for (Object current = view; current instanceof View; current = ((View) current).getParent()) {
            if (current instanceof FrameLayout) {
                parent = (FrameLayout) current;
                if (parent.getId() == android.R.id.content) {
                    break;
                }
            }
        }
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new TSnackbar(parent, text, duration);
    }

    /** No action is ever added to this snackbar, so there is no action text to colour. */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.postDelayed(() -> parent.removeView(view), durationMs);
    }
}
