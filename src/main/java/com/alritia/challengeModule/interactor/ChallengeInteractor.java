package com.alritia.challengeModule.interactor;

import com.alritia.challengeModule.model.ChallengeResponce;

/**
 * Outcome of the challenge-plan purchase check (ChooseProgramsPresenter.checkChallengePlan):
 * paid, not paid, or the check itself failed with a message.
 */
public interface ChallengeInteractor {
    void onPaidUser(ChallengeResponce responce);

    void onUnpaidUser(ChallengeResponce responce);

    void onError(String message);
}
