/*
 * Runs in two AsyncTask phases. doInBackground fetches the store page off the main thread and uses
 * STORE_VERSION to pull out a dotted version, or returns null. onPostExecute then runs on the main
 * thread, reads the installed versionName, and shows the dialog only when compare ranks the store
 * version higher. The constructor's activity is kept for the whole run.
 */
package com.alritia.apphelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.alritia.webservices.Urls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the version published on this app's Play Store page and, when it is newer than the
 * installed versionName, offers to open the store. Any failure to fetch or read the page ends the
 * check silently.
 */
public class GetVersionCode extends AsyncTask<Void, Void, String> {

    /**
     * The store page shows the version either in a softwareVersion element or in its embedded
     * data as [[["1.2.3"]].
     */
    private static final Pattern STORE_VERSION = Pattern.compile("(?:itemprop=\"softwareVersion\">\\s*|\\[\\[\\[\")(\\d+(?:\\.\\d+)+)");

    private final Activity activity;
    private final String storeUrl;

    public GetVersionCode(Activity activity) {
        this.activity = activity;
        // Computed once, so the page that is checked is the page the Update button opens.
        this.storeUrl = Urls.getStorePageUrl(activity.getPackageName());
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(storeUrl).openConnection();
            // A connect or read taking over 30 s throws SocketTimeoutException, an IOException, so
            // the task returns null.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                InputStream in = connection.getInputStream();
                try {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        page.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            Matcher matcher = STORE_VERSION.matcher(page.toString("UTF-8"));
            // Only the first match counts, and group 1 needs at least one dot: softwareVersion">
            // 2.4.1 yields "2.4.1", while a bare "7" does not match.
            return matcher.find() ? matcher.group(1) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String storeVersion) {
        // A finishing activity gets no dialog, since its window is going away.
        if (storeVersion == null || activity.isFinishing()) return;
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // Stops unless the store version is strictly newer; "2.4.1" against "2.4.1" compares to 0.
        if (installed == null || compare(storeVersion, installed) <= 0) return;
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("Version " + storeVersion + " is available on the Play Store.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. 1.10 is above 1.9. Parts that are not
     * numbers count as 0.
     */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        // Runs to the longer length, and absent parts count as 0, so "1.2" equals "1.2.0".
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Only the sign is used: "1.10" against "1.9" gives 10 - 9 = 1 at the second part.
            int d = part(x, i) - part(y, i);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) return 0;
        try {
            // Drops everything from the first non-digit on, so "3-beta" reads as 3; a part with no
            // leading digit fails to parse and yields 0.
            return Integer.parseInt(parts[i].replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
