package io.realm;

/**
 * Stands in for Realm's io.realm.RealmMigration. The in-memory Realm never holds data of an older
 * schema version, so it never calls migrate.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
