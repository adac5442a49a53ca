package io.realm;

import java.util.ArrayList;

/**
 * Stands in for Realm's io.realm.RealmList: a plain list. Its generic type tells the in-memory
 * Realm which model to build for each element of a JSON array.
 */
public class RealmList<E> extends ArrayList<E> {
}
