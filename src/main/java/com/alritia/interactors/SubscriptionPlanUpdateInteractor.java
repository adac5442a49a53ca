/*
 * Reports whether a profile update succeeded, each case carrying a message.
 */
package com.alritia.interactors;

public interface SubscriptionPlanUpdateInteractor {
    void onProfileUpdatedSuccessfully(String message);
    void onProfileUpdateFailure(String errorMessage);
}
