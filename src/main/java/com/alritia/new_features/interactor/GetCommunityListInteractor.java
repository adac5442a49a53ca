/*
 * Result callback for the community list: the parsed response on success, a message on error.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.SugaryCommunityListResponse;

public interface GetCommunityListInteractor {

    void OnSuccess(SugaryCommunityListResponse model);

    void onError(String localizedMessage);
}
