package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Realm's io.realm.RealmSchema: the class schemas of a DynamicRealm, by class name.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    /** Returns the schema of the named class, or null when the Realm has no such class. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
