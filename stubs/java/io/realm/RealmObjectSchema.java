package io.realm;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for Realm's io.realm.RealmObjectSchema: the field names of one stored class.
 */
public class RealmObjectSchema {

    private final Set<String> fields = new HashSet<>();

    /** Adds a field and returns this schema, so calls chain. An existing name is refused, as in Realm. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (!fields.add(fieldName)) {
            throw new IllegalArgumentException("Field already exists: " + fieldName);
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }
}
