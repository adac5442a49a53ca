package com.alritia.views.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import dmax.dialog.SpotsDialog;

/**
 * Base of the app's screens. It owns one wait dialog that the screen and its fragments
 * (BaseFragment, BaseBillingFragment) show around long calls, and names the screen's top
 * back-stack entry, from which those fragments pick the toolbar state.
 */
public class BaseActivity extends AppCompatActivity {

    private SpotsDialog waitDialog;

    /**
     * Showing it again while it is up does nothing, so one dimissDialog closes it.
     */
    public void showDialog() {
        if (waitDialog == null) {
            waitDialog = new SpotsDialog(this, "Please wait...");
        }
        if (!isFinishing() && !waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void dimissDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * The name of the top back-stack entry. With an empty back stack it is the tag of the first
     * tagged fragment placed in a container (the screen's base fragment, e.g. "home_frag"), and ""
     * when there is none: the toolbar switches of the callers take no null.
     */
    public String gettingCurrentTagInBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            return fragmentManager.getBackStackEntryAt(count - 1).getName();
        }
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Headless fragments (no container) have id 0 and are skipped, as are untagged ones.
            if (fragment != null && fragment.getId() != 0 && fragment.getTag() != null) {
                return fragment.getTag();
            }
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        dimissDialog();
        super.onDestroy();
    }
}
