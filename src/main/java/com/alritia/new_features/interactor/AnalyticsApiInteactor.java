/*
 * Callback reporting whether an analytics call succeeded, or its failure message.
 */
package com.alritia.new_features.interactor;

public interface AnalyticsApiInteactor {

    void onAnalyticsSuccess();

    void onAnalyticsFailure(String localizedMessage);
}
