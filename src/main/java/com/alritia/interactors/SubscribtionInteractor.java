/*
 * Signals subscription success, or failure with an error message.
 */
package com.alritia.interactors;

public interface SubscribtionInteractor {
    void subscribtionSuccess();
    void subscribtionError(String error);
}
