package com.alritia.interactors.callbacks;

/**
 * Result of a request, tagged with the service id the caller passed in so one callback can tell
 * its requests apart. Both methods carry the raw response or error text.
 */
public interface BaseCallback {
    void onResult(String resultResponse, int id);

    void onError(String errorResponse, int id);
}
