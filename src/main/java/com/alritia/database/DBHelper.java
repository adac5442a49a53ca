/*
 * Wraps one Realm instance behind a process-wide singleton for reading and writing user data,
 * profiles and exercise progress, and for wiping the database. Callers must call openDB first,
 * since every other method uses the realm field it sets. The two insert methods close that
 * instance when they finish, so openDB is needed again before the next call, while the query
 * methods leave it open. Most queries run inside executeTransaction. They hand results out through
 * fields or one-element arrays, because an anonymous Transaction cannot assign to the enclosing
 * method's locals.
 */
package com.alritia.database;

import android.util.Log;

import com.google.gson.Gson;
import com.alritia.model.ExerciseProgress;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.dbBean.userData.Profile;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.plankk_operations_logics.logic_return_type.MenuProfileDetails;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class DBHelper {
    public static String TAG = "DBHelper";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final DBHelper ourInstance = new DBHelper();
    /**
     * Shared by all methods; null until openDB runs, and closed by closeDB, insertUserData and
     * insertExerciseData.
     */
    private Realm realm;

    /**
     * Result slot for getExerciseData, overwritten on each call.
     */
    ExerciseProgress data = null;
    String result = "";
    /**
     * Replaced by a new list on each getExerciseAllData or clearAllExerciseData call.
     */
    ArrayList<ExerciseProgress> lst;

    public static DBHelper getInstance() {
        return ourInstance;
    }

    private DBHelper() {
    }

    public DBHelper openDB() {
        // Returns this so calls can be chained, as in getInstance().openDB().insertUserData(bean).
        realm = Realm.getDefaultInstance();
        return this;
    }

    public void closeDB() {
        realm.close();
    }


    public void insertUserData(UserData userDataBean) {
        try {
            realm.beginTransaction();
            // Inserts the bean, or replaces the stored object with the same primary key.
            realm.copyToRealmOrUpdate(userDataBean);
            realm.commitTransaction();
        } finally {
            closeDB();
        }
    }

    public void insertExerciseData(ExerciseProgress exerciseProgress) {
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(exerciseProgress);
            realm.commitTransaction();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(ExerciseProgress.class).findAll();
                }
            });
        } finally {
            closeDB();
        }
    }

    public ExerciseProgress getExerciseData(final String exerciseName) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // findFirst gives null when no ExerciseProgress has this exerciseName, so the
                // returned value may be null.
                data = realm.where(ExerciseProgress.class).equalTo("exerciseName", exerciseName).findFirst();
            }
        });
        // The returned object is managed by the realm and stays readable only while that instance
        // is open.
        return data;
    }

    public String getExerciseAllData() {
        lst = new ArrayList<>();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ExerciseProgress> userResults = realm.where(ExerciseProgress.class).findAll();
                for (int i = 0; i < userResults.size(); i++) {
                    ExerciseProgress tempData = userResults.get(i);
                    // Copies name, weight and reps into a new unmanaged object, so only these
                    // three fields reach the JSON.
                    ExerciseProgress model = new ExerciseProgress();
                    model.setExerciseName(tempData.getExerciseName());
                    model.setWeight(tempData.getWeight());
                    model.setReps(tempData.getReps());
                    lst.add(model);
                }
            }

        });
        // With two stored rows the output is a JSON array of two objects; with none it is [].
        return new Gson().toJsonTree(lst).toString();
    }

    public String clearAllExerciseData() {
        lst = new ArrayList<>();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final RealmResults<ExerciseProgress> res = realm.where(ExerciseProgress.class).findAll();
                // Deletes every ExerciseProgress row; other tables are untouched.
                res.deleteAllFromRealm();
            }
        });
        // lst was just replaced by an empty list, so this always returns [].
        return new Gson().toJsonTree(lst).toString();
    }


    public UserData fetchUserData() {
        // The one-element array lets the anonymous Transaction write a result back to this method.
        final UserData[] userData = {null};
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only the first stored UserData is read; the result is null when there is none.
                userData[0] = realm.where(UserData.class).findFirst();
            }
        });
        return userData[0];
    }


    public void fetchAllUserData() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<UserData> userDataBean = realm.where(UserData.class).findAll();
                // Only logs the row count; nothing is returned to the caller.
                Log.e(TAG, "execute: userData.size()" + userDataBean.size());
            }
        });
    }

    public Profile getProfile() {
        final Profile[] profileBean = {null};
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                profileBean[0] = realm.where(Profile.class).findFirst();
            }
        });
        return profileBean[0];
    }


    public void updateUserData(UserData userDataBean) {
        final UserData[] userDataBean1 = {null};
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Captures the stored user's _id and removes every Profile within the same
                // transaction.
                userDataBean1[0] = realm.where(UserData.class).findFirst();

                final RealmResults<Profile> res = realm.where(Profile.class).findAll();
                res.deleteAllFromRealm();
            }
        });

        // Throws NullPointerException if no UserData was stored. Copying the stored _id onto the
        // incoming bean makes the write below target that record's _id.
        userDataBean.set_id(userDataBean1[0].get_id());
        Log.e(TAG, "updateUserData: " + userDataBean.get_id());

        // Open a default realm
        Realm realm = Realm.getDefaultInstance();

        // The write uses a separate local instance, which is closed here, while the realm field
        // stays open.
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(userDataBean);
            realm.commitTransaction();
        } finally {
            realm.close();
        }

    }

    public MenuProfileDetails getMenuProfileDetails() {
        MenuProfileDetails menuProfileDetails = new MenuProfileDetails();
        UserData userDataBean = fetchUserData();
        // Only logs the Profile count and does not affect the result.
        fetchUserAllData();
        Profile profileBean = getProfile();

        // If either record is missing, the object is returned without setSuccess(true) and without
        // copied values.
        if (userDataBean != null && profileBean != null) {
                /*set all values to menuProfileDetails*/
            menuProfileDetails.setEmail(userDataBean.getEmail());
            menuProfileDetails.setName(profileBean.getName());
            menuProfileDetails.setUserID(userDataBean.get_id());
            menuProfileDetails.setImage(profileBean.getImage());
            menuProfileDetails.setActivePlanName(profileBean.getActive_plan_name());
            menuProfileDetails.setSuccess(true);
        }
        return menuProfileDetails;
    }

    private void fetchUserAllData() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                RealmResults<Profile> profileBean = realm.where(Profile.class).findAll();
                if (profileBean != null) {
                    Log.e(TAG, "execute: " + profileBean.size());
                } else {
                    Log.e(TAG, "execute: " + 0);
                }

            }
        });
    }

    public void clearDB(final Realm.Transaction.OnSuccess onSuccess, final Realm.Transaction.OnError OnError) {
        // The transaction runs on a background thread and this method returns at once. onSuccess
        // or OnError is called when it ends.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(WorkoutCompletedData.class);
                // deleteAll empties every table, including the one cleared on the line above.
                realm.deleteAll();
            }
        }, onSuccess, OnError);

    }
}
