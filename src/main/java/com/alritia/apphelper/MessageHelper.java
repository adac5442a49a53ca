package com.alritia.apphelper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Shows error messages as a red snackbar on the given view.
 */
public class MessageHelper {

    public static void show(View view, Context context, String message) {
        AppMethods.showSnakBar(view, context, message, Color.RED);
    }
}
