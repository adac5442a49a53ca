package io.realm;

/**
 * Stands in for Realm's io.realm.FieldAttribute, with the one attribute the migration names.
 */
public enum FieldAttribute {
    PRIMARY_KEY
}
