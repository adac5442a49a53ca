package io.realm;

/**
 * Stands in for the interface Realm's annotation processor generates for PlanData: the accessors its
 * managed proxy overrides. The in-memory store needs no proxy, so the model itself is the only implementer.
 */
public interface PlanDataRealmProxyInterface {
    String realmGet$_id();
    String realmGet$days();
    String realmGet$description();
    String realmGet$image();
    RealmList realmGet$images();
    String realmGet$label();
    String realmGet$trainer_id();
    String realmGet$weeks();
    RealmList realmGet$workoutdays();
    void realmSet$_id(String _id);
    void realmSet$days(String days);
    void realmSet$description(String description);
    void realmSet$image(String image);
    void realmSet$images(RealmList images);
    void realmSet$label(String label);
    void realmSet$trainer_id(String trainer_id);
    void realmSet$weeks(String weeks);
    void realmSet$workoutdays(RealmList workoutdays);
}
