package io.realm;

/**
 * Stands in for the interface Realm's annotation processor generates for StepsData: the accessors its
 * managed proxy overrides. The in-memory store needs no proxy, so the model itself is the only implementer.
 */
public interface StepsDataRealmProxyInterface {
    String realmGet$description();
    String realmGet$image();
    String realmGet$number();
    void realmSet$description(String description);
    void realmSet$image(String image);
    void realmSet$number(String number);
}
