package com.alritia.apphelper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alritia.R;

/**
 * Second fragment helper beside FragmentHandler, used by the nutrition and community screens.
 * setupFragmentHandler binds it to one activity, its manager and its main container; every
 * transaction asked for by another activity throws IllegalAccessException. Transactions are
 * committed allowing state loss, since many are started from network callbacks.
 */
public class FragmentHelper {

    private static FragmentHelper fragmentHelper;
    private FragmentManager fragmentManager;
    private int containerID;
    private Activity activity;

    private FragmentHelper() {

    }

    public static FragmentHelper getInstance() {
        if (fragmentHelper == null) {
            fragmentHelper = new FragmentHelper();
        }
        return fragmentHelper;
    }

    public FragmentHelper setupFragmentHandler(Activity activity, int containerID, FragmentManager fragmentManager) {
        this.activity = activity;
        this.containerID = containerID;
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * The activity of the last setup, or null before any.
     */
    public Activity getActivity() {
        return activity;
    }

    public Fragment getCurrentFragment() {
        return fragmentManager == null ? null : fragmentManager.findFragmentById(containerID);
    }

    /**
     * An activity's first screen. It stays off the back stack, so back leaves the activity
     * instead of showing an empty container.
     */
    public void addFragment(Activity activity, Fragment f) throws IllegalAccessException {
        addFragmentNoBackStack(activity, f);
    }

    public void addFragmentNoBackStack(Activity activity, Fragment f) throws IllegalAccessException {
        begin(activity).add(containerID, f).commitAllowingStateLoss();
    }

    public void addFragmentLongAnimEnterExitRight(Activity activity, Fragment f) throws IllegalAccessException {
        addFragmentLongAnimEnterExitRight(activity, f, null);
    }

    public void addFragmentLongAnimEnterExitRight(Activity activity, Fragment f, String tag) throws IllegalAccessException {
        addToBackStack(activity, f, tag, R.anim.enter_from_right_long_anim, R.anim.exit_to_right);
    }

    public void addFragmentLongAnimEnterExitLeft(Activity activity, Fragment f, String tag) throws IllegalAccessException {
        addToBackStack(activity, f, tag, R.anim.enter_from_left, R.anim.exit_to_left);
    }

    /**
     * Slides in from the right; popping it has no animation.
     */
    public void addFragmentLongAnimEnterRight(Activity activity, Fragment f, String tag) throws IllegalAccessException {
        addToBackStack(activity, f, tag, R.anim.enter_from_right_long_anim, 0);
    }

    /**
     * Adds into the given container, which may be one inside a fragment of this activity.
     */
    public void addFragmentWithOutStack(Activity activity, int containerID, Fragment f, String tag) throws IllegalAccessException {
        begin(activity).add(containerID, f, tag).commitAllowingStateLoss();
    }

    public void replaceFragmentWithoutStack(Activity activity, int containerID, Fragment f, String tag) throws IllegalAccessException {
        begin(activity).replace(containerID, f, tag).commitAllowingStateLoss();
    }

    /**
     * The tag names both the fragment and its back stack entry; null leaves both unnamed.
     */
    private void addToBackStack(Activity activity, Fragment f, String tag, int enter, int popExit) throws IllegalAccessException {
        begin(activity).setCustomAnimations(enter, 0, 0, popExit)
                .add(containerID, f, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    private FragmentTransaction begin(Activity activity) throws IllegalAccessException {
        if (this.activity != activity) throw new IllegalAccessException("Illegal activity access state");
        return fragmentManager.beginTransaction();
    }
}
