package io.realm;

/**
 * Stands in for Realm's io.realm.RealmObject, the base class of the stored models. It holds no
 * state, so Gson and Java serialization see only the model's own fields.
 */
public abstract class RealmObject {
}
