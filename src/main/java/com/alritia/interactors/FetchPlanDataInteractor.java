/*
 * Signals whether fetching plan data succeeded, giving an error message on failure.
 */
package com.alritia.interactors;

public interface FetchPlanDataInteractor {
    void onPlanFetchSuccess();

    void onPlanFetchFailure(String errorMessage);
}
