/*
 * Result callback for user profile data: the parsed response, or an error message.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.GetUserProfileResponse;

public interface GetUserProfileDataInteractor {

    void OnSuccess(GetUserProfileResponse model);

    void onError(String localizedMessage);
}
