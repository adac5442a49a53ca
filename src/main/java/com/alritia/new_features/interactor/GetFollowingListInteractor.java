/*
 * Result callback for the following list: the parsed response, or an error message.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.GetFollowingListResponse;

public interface GetFollowingListInteractor {
    void OnSuccess(GetFollowingListResponse model);

    void onError(String localizedMessage);
}
