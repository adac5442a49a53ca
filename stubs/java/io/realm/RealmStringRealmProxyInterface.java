package io.realm;

/**
 * Stands in for the interface Realm's annotation processor generates for RealmString: the accessors its
 * managed proxy overrides. The in-memory store needs no proxy, so the model itself is the only implementer.
 */
public interface RealmStringRealmProxyInterface {
    String realmGet$images();
    void realmSet$images(String images);
}
