/*
 * Callback contract reporting a committed plan, or an error with a message.
 */
package com.alritia.database;

public interface RealmInteractor {

    void onPlanComitted();

    void onError(String message);
}
