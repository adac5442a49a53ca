/*
 * Row callbacks from a user community search follow list, carrying the community name, user id,
 * community id and adapter position.
 */
package com.alritia.new_features.interactor;

public interface OnUserCommSearchFollowFragmentInteraction {
    void OnUserCommSearchFollowUserProfile(String commName, String userId, int adapterPosition);

    void onUserCommSearchFollowAdapterCall(int adapterPosition, String userId, String commId);
}
