package com.alritia.model.dbBean.userData;

import java.io.Serializable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in user as the server's "user" JSON describes it, mapped by Gson (field names are the
 * JSON keys) and stored in Realm under _id. It is Serializable so screens can pass it in an Intent.
 */
public class UserData extends RealmObject implements Serializable {

    @PrimaryKey
    private String _id;
    private String email;
    private String name;
    private Profile profile;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public Profile getProfile() {
        return profile;
    }
}
