/*
 * Row callbacks from a community search list, carrying a community name, a user id, a community id
 * and the adapter position.
 */
package com.alritia.new_features.interactor;

public interface OnSugaryCommSearchFragmentInteraction {
    void OnUserProfile(String commName, String userId, int adapterPosition);

    void onAdapterCall(int adapterPosition, String userId, String commId);
}
