package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for Realm's io.realm.annotations.PrimaryKey. Kept at run time, because the in-memory
 * Realm stand-in finds the key field by reflection: copyToRealmOrUpdate and createOrUpdateAllFromJson
 * replace the stored object whose key field holds the same value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
