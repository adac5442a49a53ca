/*
 * Row callbacks carrying a user id, a user name or id, and the adapter position.
 */
package com.alritia.new_features.interactor;

public interface GetOtherUserProfileInteractor {

    void OnUserProfile(String userId, String userName, int adapterPosition);

    void onAdapterCall(int adapterPosition, String userId, String id);
}
