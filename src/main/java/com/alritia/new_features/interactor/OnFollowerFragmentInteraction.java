/*
 * A single adapter callback with no arguments, for the follower fragment.
 */
package com.alritia.new_features.interactor;

public interface OnFollowerFragmentInteraction {
    void onAdapterCall();
}
