/*
 * Callback passing the id of the community chosen for sharing.
 */
package com.alritia.new_features.interactor;

public interface ShareOnWallPostInteractor {

    void OnCommunityShare(String communityId);
}
