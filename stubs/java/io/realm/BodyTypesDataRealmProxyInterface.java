package io.realm;

/**
 * Stands in for the interface Realm's annotation processor generates for BodyTypesData: the accessors its
 * managed proxy overrides. The in-memory store needs no proxy, so the model itself is the only implementer.
 */
public interface BodyTypesDataRealmProxyInterface {
    String realmGet$_id();
    String realmGet$image();
    RealmList realmGet$images();
    String realmGet$label();
    String realmGet$trainer_id();
    void realmSet$_id(String _id);
    void realmSet$image(String image);
    void realmSet$images(RealmList images);
    void realmSet$label(String label);
    void realmSet$trainer_id(String trainer_id);
}
