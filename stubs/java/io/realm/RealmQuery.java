package io.realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stands in for Realm's io.realm.RealmQuery: each condition narrows the candidate objects at once,
 * comparing the named field's value (read by reflection) with equals.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final List<E> candidates;

    RealmQuery(Realm realm, List<E> candidates) {
        this.realm = realm;
        this.candidates = candidates;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return keep(fieldName, value);
    }

    private RealmQuery<E> keep(String fieldName, Object value) {
        Iterator<E> iterator = candidates.iterator();
        while (iterator.hasNext()) {
            Object fieldValue = Realm.fieldValue(iterator.next(), fieldName);
            if (fieldValue == null ? value != null : !fieldValue.equals(value)) {
                iterator.remove();
            }
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, new ArrayList<>(candidates));
    }

    /** The first match in insertion order, or null when nothing matches. */
    public E findFirst() {
        return candidates.isEmpty() ? null : candidates.get(0);
    }
}
