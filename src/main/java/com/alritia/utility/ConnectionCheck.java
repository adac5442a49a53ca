package com.alritia.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Shared network check. setContext must run before isNetworkConnected; only the application
 * context is kept, so no activity is held.
 */
public class ConnectionCheck {

    private static ConnectionCheck connectionCheck;
    private Context context;

    private ConnectionCheck() {

    }

    public static ConnectionCheck getInstance() {
        if (connectionCheck == null) {
            connectionCheck = new ConnectionCheck();
        }
        return connectionCheck;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A network that is still connecting counts as not connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
