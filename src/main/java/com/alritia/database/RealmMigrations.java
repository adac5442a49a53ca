/*
 * Upgrades an existing Realm schema by adding the fields that the newer model classes expect, so
 * stored data survives a schema version bump. Each field is added only when absent. Running the
 * migration twice, or from any older version, therefore ends with the same schema.
 */
package com.alritia.database;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmMigrations implements RealmMigration {
    // call when we have to modify any thing in realm database

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Runs the same steps for any version gap; nothing branches on the exact old version.
        if (oldVersion < newVersion) {
            RealmSchema schema = realm.getSchema();
            RealmObjectSchema profileSchema = schema.get("Profile");
            RealmObjectSchema exerciseProgressSchema = schema.get("ExerciseProgress");
            // exerciseName is added as the primary key, which DBHelper's copyToRealmOrUpdate needs
            // for ExerciseProgress.
            if (!exerciseProgressSchema.hasField("exerciseName"))
                exerciseProgressSchema.addField("exerciseName", String.class, FieldAttribute.PRIMARY_KEY);
            if (!exerciseProgressSchema.hasField("reps"))
                exerciseProgressSchema.addField("reps", String.class);
            if (!exerciseProgressSchema.hasField("weight"))
                exerciseProgressSchema.addField("weight", String.class);

            RealmObjectSchema workoutCompletedDataSchema = schema.get("WorkoutCompletedData");

            if (!profileSchema.hasField("subscription_plan_type"))
                profileSchema.addField("subscription_plan_type", String.class);
            if (!profileSchema.hasField("active_plan_name"))
                profileSchema.addField("active_plan_name", String.class);


            if(!workoutCompletedDataSchema.hasField("isRestSkipped"))
                workoutCompletedDataSchema.addField("isRestSkipped",boolean.class);
        }
    }
}
