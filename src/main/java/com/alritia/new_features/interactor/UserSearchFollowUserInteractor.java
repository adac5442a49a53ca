/*
 * User search follow result: a status on success, or an error message.
 */
package com.alritia.new_features.interactor;

public interface UserSearchFollowUserInteractor {
    void OnUserSearchSuccess(String status);

    void onUserSearchFollowError(String localizedMessage);
}
