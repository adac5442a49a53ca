package com.alritia.model.Pojo;

import io.realm.RealmObject;

/**
 * Realm model of one day of a stored plan; PlanData keeps them in its workoutdays list.
 */
public class WorkoutDaysData extends RealmObject {
}
