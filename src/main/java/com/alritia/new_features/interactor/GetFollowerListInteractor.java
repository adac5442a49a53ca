/*
 * Result callback for the follower list: the parsed response, or an error message.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.GetFollowerListResponse;

public interface GetFollowerListInteractor {

    void OnSuccess(GetFollowerListResponse response);

    void onError(String localizedMessage);
}
