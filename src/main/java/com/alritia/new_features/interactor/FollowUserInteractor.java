/*
 * Follow request result: the user id on success, otherwise an error message.
 */
package com.alritia.new_features.interactor;

public interface FollowUserInteractor {

    void OnFollowSuccess(String userID);

    void onFollowError(String localizedMessage);
}
