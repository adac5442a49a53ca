package io.realm.internal;

/**
 * Stands in for Realm's io.realm.internal.RealmObjectProxy, the interface of the managed proxy
 * subclasses Realm's processor generates. The in-memory stand-in keeps the model objects themselves,
 * so no class implements it and the models' instanceof checks are always false.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
