/*
 * Join challenge result: no data on success, a message on failure.
 */
package com.alritia.new_features.interactor;

public interface JoinChallengeInteractor {

    void OnJoinChallengeSuccess();

    void OnJoinChallengeFailure(String localizedMessage);
}
