/*
 * Checks the local database singleton through one user's time in the app. A clear with a callback
 * empties it, and a user saved from a server-shaped JSON record is read back and updated. Exercise
 * logs keep one entry per exercise name, and a second clear empties users and logs alike. Every
 * call goes through openDB() on the same DBHelper instance, so the steps act in order on the same
 * tables.
 */
package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alritia.database.DBHelper;
import com.alritia.model.ExerciseProgress;
import com.alritia.plankk_operations_logics.logic_return_type.MenuProfileDetails;
import com.alritia.utility.Utility;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DBHelper db = DBHelper.getInstance();

    /** The user kept at log-in, replaced by the server's copy, the logged weights, and log-out. */
    @Test
    public void userAndExerciseLogsStayUntilLogOutClearsThem() throws Exception {
        // A one-element array lets the callback lambda set the flag.
        boolean[] cleared = {false};
        db.openDB().clearDB(() -> cleared[0] = true, null);
        // The short run lets the callback be delivered before the flag is checked.
        AppDriver.runFor(10);
        assertTrue(cleared[0]);

        db.openDB().insertUserData(Utility.prepareUserData(user("Ann Lee", "u1"), context));
        assertEquals("ann@example.com", db.openDB().fetchUserData().getEmail());
        // The update carries a different "_id", "other", yet the menu still reads "u1". The name
        // changes from Ann Lee to Ann Ray.
        db.openDB().updateUserData(Utility.prepareUserData(user("Ann Ray", "other"), context));
        MenuProfileDetails menu = db.openDB().getMenuProfileDetails();
        assertTrue(menu.isSuccess());
        assertEquals("u1", menu.getUserID());
        assertEquals("Ann Ray", menu.getName());

        db.openDB().insertExerciseData(exercise("Squat", "20", "10"));
        db.openDB().insertExerciseData(exercise("Lunge", "8", "12"));
        // A second Squat replaces the first in place. The result keeps Squat first with 25 and 8,
        // followed by Lunge.
        db.openDB().insertExerciseData(exercise("Squat", "25", "8"));
        assertEquals("[{\"exerciseName\":\"Squat\",\"weight\":\"25\",\"reps\":\"8\"},"
                + "{\"exerciseName\":\"Lunge\",\"weight\":\"8\",\"reps\":\"12\"}]", db.openDB().getExerciseAllData());

        // Both callbacks may be null here.
        db.openDB().clearDB(null, null);
        assertNull(db.openDB().fetchUserData());
        assertFalse(db.openDB().getMenuProfileDetails().isSuccess());
        assertEquals("[]", db.openDB().getExerciseAllData());
    }

    /**
     * Builds a user record in the server's shape, with a nested profile that holds the name and
     * active plan key.
     */
    private static JSONObject user(String name, String id) throws Exception {
        return new JSONObject().put("_id", id).put("email", "ann@example.com").put("name", name)
                .put("profile", new JSONObject().put("name", name).put("active_plan_key", "p1"));
    }

    private static ExerciseProgress exercise(String name, String weight, String reps) {
        ExerciseProgress progress = new ExerciseProgress();
        progress.setExerciseName(name);
        progress.setWeight(weight);
        progress.setReps(reps);
        return progress;
    }
}
