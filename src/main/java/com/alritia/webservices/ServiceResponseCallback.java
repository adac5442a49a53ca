/*
 * Receives each request's outcome as text plus an int; VolleyServiceHandler passes its serviceId
 * there.
 */
package com.alritia.webservices;

public interface ServiceResponseCallback {

    void onResult(String result, int methodName);

    void onError(String result, int methodName);

    void onNetworkError(String result, int methodName);

    void onException(String message, int methodName);
}
