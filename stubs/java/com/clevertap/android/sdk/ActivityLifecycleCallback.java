// Stand-in for com.clevertap.android.sdk.ActivityLifecycleCallback. The real one follows activity
// lifecycles to report app sessions to CleverTap; there is no CleverTap service here to report to.
package com.clevertap.android.sdk;

import android.app.Application;

public final class ActivityLifecycleCallback {

    private ActivityLifecycleCallback() {
    }

    public static void register(Application application) {
    }
}
