/*
 * Runs fragment transactions for one activity's container through a singleton that keeps its state
 * in static fields. setupFragmentHandler must be called first, because fragmentManager stays null
 * until then; any later call overwrites the activity, container and manager for every caller. Most
 * methods name the back stack entry after the tag, and findBackStackAtTop reads that name back.
 */
package com.alritia.apphelper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alritia.R;

public class FragmentHandler {

    private static FragmentHandler fragmentHandler;
    private static FragmentManager fragmentManager;
    private static int containerID;
    private static Activity activity;

    private FragmentHandler() {

    }

    public static FragmentHandler getInstance() {
        if (fragmentHandler == null) {
            fragmentHandler = new FragmentHandler();
        }
        return fragmentHandler;
    }

    /**
     * Returns the shared instance so calls can be chained after getInstance().
     */
    public FragmentHandler setupFragmentHandler(Activity activity, int containerID, FragmentManager f) {
        this.containerID = containerID;
        this.fragmentManager = f;
        this.activity = activity;
        return fragmentHandler;
    }

    public void addFragment(Activity activity, Fragment f, String tag) throws IllegalAccessException {
        // Only the activity given at setup passes this check; any other instance throws before the
        // manager is touched.
        if (this.activity != activity) throw new IllegalAccessException("Illegal activity access state");
        // The four animation arguments are enter, exit, pop enter and pop exit, and zero means
        // none. Unlike commit, commitAllowingStateLoss does not throw after the activity has saved
        // its state.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, 0, 0, R.anim.exit_to_right)
                .add(containerID, f, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public void addFragmentWithOutStack(Activity activity, Fragment f, String tag) throws IllegalAccessException {
        if (this.activity != activity) throw new IllegalAccessException("Illegal activity access state");
        // With no back stack entry, popping will not remove this fragment and findBackStackAtTop
        // does not see it.
        fragmentManager.beginTransaction()
                .add(containerID, f, tag).commitAllowingStateLoss();
    }

    public void addFragmentRight(Activity activity, Fragment f, String tag) throws IllegalAccessException {
        if (this.activity != activity) throw new IllegalAccessException("Illegal activity access state");
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left, 0, 0, R.anim.exit_to_left)
                .add(containerID, f, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public void addFragmentLongAnimEnterExitLeft(Activity activity, Fragment f, String tag) throws IllegalAccessException {
        if (this.activity != activity) throw new IllegalAccessException("Illegal activity access state");
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left, 0, 0, R.anim.exit_to_left)
                .add(containerID, f, tag).addToBackStack(tag).commit();
    }

    public void replaceFragment(Activity activity, Fragment f, String tag) throws IllegalAccessException {
        if (this.activity != activity) throw new IllegalAccessException("Illegal activity access state");
        // Replace passes no fragment tag, so findFragmentByTag cannot find f; the tag only names
        // the back stack entry.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, 0, 0, R.anim.exit_to_right)
                .replace(containerID, f).addToBackStack(tag).commit();
    }

    /**
     * Example: with entries A then B, popWithReplace(activity, c, "C") leaves A then C, but if the
     * top entry is named "c" nothing happens. The pop and the add are queued and run in that
     * order.
     */
    public void popWithReplace(Activity activity, Fragment f, String tag) throws IllegalAccessException {
        if (this.activity != activity) throw new IllegalAccessException("Illegal activity access state");
        if (findBackStackAtTop().equalsIgnoreCase(tag))
            // Do not add same fragment;
            return;
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, 0, 0, R.anim.exit_to_right)
                .add(containerID, f).addToBackStack(tag).commit();
    }

    public void popTop() throws IllegalAccessException {
        if (this.activity != activity) throw new IllegalAccessException("Illegal activity access state");
        fragmentManager.popBackStack();
    }

    public void addFragmentWithOutBackStack(Activity activity, Fragment f, String tag) throws IllegalAccessException {
        if (this.activity != activity) throw new IllegalAccessException("Illegal activity access state");
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, 0, 0, R.anim.exit_to_right)
                .add(containerID, f, tag).commitAllowingStateLoss();
    }

    public Fragment findFragmentId(int containerID) {
        return fragmentManager.findFragmentById(containerID);
    }

    public Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Each call adds one more listener and none are removed, so repeated calls notify the
     * interactor repeatedly for each change.
     */
    public void setupChildFragmentPopListener(final FragmentHandlerInteractor handlerInteractor) {
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                handlerInteractor.onBackStackChanged();
            }
        });
    }

    /**
     * Returns the newest entry's name, so a count of 3 reads entry 2; an empty stack gives the
     * literal "undefind".
     */
    public String findBackStackAtTop() {
        int size = fragmentManager.getBackStackEntryCount() - 1;
        return (size > -1) ? fragmentManager.getBackStackEntryAt(size).getName() : "undefind";
    }

    /**
     * Returns the fragment most recently added to the container, which need not be on the back
     * stack.
     */
    public Fragment getCurrentFragment() {
        return fragmentManager.findFragmentById(containerID);
    }
}
