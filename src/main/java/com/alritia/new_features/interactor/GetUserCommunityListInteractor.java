/*
 * Result callback for the user's community list: the parsed response, or an error message.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.UserCommunityListResponse;

public interface GetUserCommunityListInteractor {

    void OnSuccess(UserCommunityListResponse model);

    void onError(String localizedMessage);
}
