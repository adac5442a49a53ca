/*
 * Result callback for pending followers: the parsed PendingFollowerListResponse on success, or an
 * error message.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.PendingFollowerListResponse;

public interface PendingFollowerListInteractor {

    void OnSuccess(PendingFollowerListResponse response);

    void onPendingFollowerError(String localizedMessage);
}
