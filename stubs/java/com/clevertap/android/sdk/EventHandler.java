// Stand-in for com.clevertap.android.sdk.EventHandler (CleverTapAPI.event): events are only
// written to the log, as there is no CleverTap service here.
package com.clevertap.android.sdk;

import android.util.Log;

import java.util.Map;

public class EventHandler {

    EventHandler() {
    }

    public void push(String eventName, Map<String, Object> eventActions) {
        Log.d(CleverTapAPI.TAG, "event " + eventName + " " + eventActions);
    }
}
