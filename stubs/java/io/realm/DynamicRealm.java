package io.realm;

/**
 * Stands in for Realm's io.realm.DynamicRealm, the string-based view a migration receives. Only its
 * schema is reachable.
 */
public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
