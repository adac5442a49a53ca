package io.realm;

/**
 * Stands in for the interface Realm's annotation processor generates for StrengthTypes: the accessors its
 * managed proxy overrides. The in-memory store needs no proxy, so the model itself is the only implementer.
 */
public interface StrengthTypesRealmProxyInterface {
    String realmGet$_id();
    String realmGet$label();
    String realmGet$strength();
    String realmGet$trainer_id();
    void realmSet$_id(String _id);
    void realmSet$label(String label);
    void realmSet$strength(String strength);
    void realmSet$trainer_id(String trainer_id);
}
