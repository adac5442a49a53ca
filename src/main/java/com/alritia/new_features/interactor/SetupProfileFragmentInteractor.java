/*
 * Profile update result: the UserProfile and a message on success, or a message on failure.
 */
package com.alritia.new_features.interactor;

import com.alritia.model.Pojo.UserProfile;

public interface SetupProfileFragmentInteractor {

    void profileSuccessfullyUpdtedOnServer(UserProfile userProfileServiceApiResponse, String message);

    void profileUpdtedOnServerFailed(String message);
}
