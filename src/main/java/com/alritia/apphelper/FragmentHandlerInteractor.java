/*
 * Callback that FragmentHandler invokes each time the fragment back stack changes.
 */
package com.alritia.apphelper;

public interface FragmentHandlerInteractor {
    void onBackStackChanged();
}
