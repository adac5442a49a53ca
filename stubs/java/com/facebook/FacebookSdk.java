// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK). Facebook's sign-in service is not
// rebuilt here; the SDK only keeps the application context. See login.LoginManager for sign-in.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Debug logging of the SDK: this stand-in has none. */
    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
