package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Realm's io.realm.RealmResults: the stored objects a query matched, as a list taken
 * when the query ran (Realm's results also follow later changes; these do not).
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final transient Realm realm;

    RealmResults(Realm realm, List<E> objects) {
        super(objects);
        this.realm = realm;
    }

    /** A query over these results. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, new ArrayList<>(this));
    }

    /** Deletes these objects from the Realm (inside a write transaction) and empties this list. */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        realm.deleteRows(this);
        clear();
        return any;
    }
}
