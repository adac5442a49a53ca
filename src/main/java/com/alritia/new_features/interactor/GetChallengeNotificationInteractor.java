/*
 * Result callback for challenge notifications: the parsed ChallengePlanNotificationResponse on
 * success, or a localized error message on failure.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.ChallengePlanNotificationResponse;

public interface GetChallengeNotificationInteractor {

    void onSuccessChallengeNotification(ChallengePlanNotificationResponse challengePlanNotificationResponse);

    void onFailureChallengeNotification(String localizedMessage);
}
