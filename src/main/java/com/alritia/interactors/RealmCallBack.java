package com.alritia.interactors;

/**
 * Callback interface for Realm operations.
 */
public interface RealmCallBack {
    /**
     * Neither callback carries details; onError reports no cause.
     */
    void onSuccess();
    void onError();
}
