// Stand-in for com.clevertap.android.sdk.CleverTapAPI (CleverTap analytics). There is no CleverTap
// service here: profile updates and events (see EventHandler) are only written to the log.
package com.clevertap.android.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CleverTapAPI {

    static final String TAG = "CleverTap";

    private static CleverTapAPI defaultInstance;

    public final EventHandler event = new EventHandler();

    private CleverTapAPI() {
    }

    public static CleverTapAPI getDefaultInstance(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new CleverTapAPI();
        }
        return defaultInstance;
    }

    public void pushProfile(Map<String, Object> profile) {
        Log.d(TAG, "profile " + profile);
    }
}
