/*
 * Declares a realmGet$ and realmSet$ pair for each of 22 names; lists use the raw RealmList type
 * where Realm's generated interface names the element class.
 */
package io.realm;

/**
 * Stands in for the interface Realm's annotation processor generates for ChildrenData: the accessors its
 * managed proxy overrides. The in-memory store needs no proxy, so the model itself is the only implementer.
 */
public interface ChildrenDataRealmProxyInterface {
    String realmGet$_id();
    RealmList realmGet$body_types();
    RealmList realmGet$children();
    String realmGet$description();
    String realmGet$gap_between_repetition();
    String realmGet$gap_between_sets();
    boolean realmGet$has_steps();
    String realmGet$image();
    RealmList realmGet$images();
    RealmList realmGet$invalidChilds();
    String realmGet$label();
    RealmList realmGet$main_equipments();
    String realmGet$per_side();
    String realmGet$repeat();
    String realmGet$sets();
    RealmList realmGet$steps();
    String realmGet$strength_type();
    String realmGet$time();
    String realmGet$tip();
    String realmGet$trainer_id();
    String realmGet$type();
    String realmGet$uuid();
    void realmSet$_id(String _id);
    void realmSet$body_types(RealmList body_types);
    void realmSet$children(RealmList children);
    void realmSet$description(String description);
    void realmSet$gap_between_repetition(String gap_between_repetition);
    void realmSet$gap_between_sets(String gap_between_sets);
    void realmSet$has_steps(boolean has_steps);
    void realmSet$image(String image);
    void realmSet$images(RealmList images);
    void realmSet$invalidChilds(RealmList invalidChilds);
    void realmSet$label(String label);
    void realmSet$main_equipments(RealmList main_equipments);
    void realmSet$per_side(String per_side);
    void realmSet$repeat(String repeat);
    void realmSet$sets(String sets);
    void realmSet$steps(RealmList steps);
    void realmSet$strength_type(String strength_type);
    void realmSet$time(String time);
    void realmSet$tip(String tip);
    void realmSet$trainer_id(String trainer_id);
    void realmSet$type(String type);
    void realmSet$uuid(String uuid);
}
