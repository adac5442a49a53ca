package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

/**
 * Stands in for Realm's io.realm.Realm (Realm 10 cannot load its native library here): an in-memory
 * object store. Data lives per configuration name in the app's files directory, where Realm keeps
 * its file, for the life of the process, so every instance opened on the same configuration sees
 * the same objects, and a fresh install (a new files directory) starts empty.
 * <p>
 * Like Realm, the store keeps managed objects: copyToRealmOrUpdate and the JSON imports copy what
 * they are given into stored model objects (linked RealmObjects and RealmList elements are stored in
 * their own class too), and queries hand out those stored objects, so a setter called on a query
 * result inside a transaction changes the stored data. Fields are read and written by reflection;
 * the key of a class is its field annotated with @PrimaryKey. Deleting an object clears the links
 * that point to it. Unlike Realm, a transaction that fails is ended but not rolled back.
 */
public class Realm {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static String directory = "";

    private final Store store;
    private boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    /** Sets a default configuration ("default.realm") unless one is already set. */
    public static synchronized void init(Context context) {
        directory = context.getFilesDir().getAbsolutePath();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        String file = directory + "/" + configuration.getRealmFileName();
        Store store = STORES.get(file);
        if (store == null) {
            store = new Store();
            STORES.put(file, store);
        }
        return new Realm(store);
    }

    /** Ends a transaction this instance left open; the store itself stays for the next instance. */
    public void close() {
        if (inTransaction) {
            endTransaction();
        }
    }

    /** Waits while another thread writes, as Realm does, then opens a write transaction. */
    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        endTransaction();
    }

    private void endTransaction() {
        inTransaction = false;
        store.writeLock.unlock();
    }

    /** Runs the transaction in a write transaction. When it throws, the transaction is ended and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (inTransaction) {
                endTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction at once on this thread, then reports to onSuccess or onError. As with
     * Realm, the report is posted to this thread's Looper, so it arrives after the caller returns;
     * a thread without a Looper gets it straight away.
     */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        Throwable failure = null;
        try {
            executeTransaction(transaction);
        } catch (Throwable e) {
            failure = e;
        }
        final Throwable error = failure;
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(error);
                }
            }
        };
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(report);
        } else {
            report.run();
        }
    }

    /**
     * Stores a copy of the object, replacing the stored object with the same primary key (which is
     * then updated in place), and returns the stored object. A stored object is returned as it is.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return store.copy(object, true, new IdentityHashMap<Object, RealmObject>());
    }

    /** Adds one object per element of the array; a primary key already stored is refused. */
    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, JSONArray json) {
        importJson(clazz, json, false);
    }

    /**
     * Adds or updates one object per element of the array. An element whose primary key is stored
     * updates that object, and only the fields it names.
     */
    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        importJson(clazz, json, true);
    }

    private void importJson(Class<?> clazz, JSONArray json, boolean update) {
        checkInTransaction();
        for (int i = 0; i < json.length(); i++) {
            try {
                store.fromJson(clazz, json.getJSONObject(i), update);
            } catch (JSONException e) {
                throw new IllegalArgumentException("Could not map JSON", e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, new ArrayList<>((List<E>) store.table(clazz)));
    }

    public void delete(Class<? extends RealmObject> clazz) {
        deleteRows(store.table(clazz));
    }

    public void deleteAll() {
        checkInTransaction();
        store.tables.clear();
    }

    void deleteRows(List<? extends RealmObject> rows) {
        checkInTransaction();
        store.delete(new ArrayList<RealmObject>(rows));
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Reads a field of a model by name, for queries. */
    static Object fieldValue(Object object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return get(field, object);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + object.getClass().getSimpleName() + "'.");
    }

    /** The stored fields of a model: every non-static, non-transient field below RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The element class of a RealmList field, from its generic type. */
    private static Class<?> elementType(Field field) {
        return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    /** Converts a JSON value to a field type, coercing numbers and text the way org.json's getters do. */
    private static Object scalar(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            return null;
        }
        String text = String.valueOf(value);
        if (type == String.class) {
            return text;
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(text);
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(text);
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(text);
        }
        return value;
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            return (RealmObject) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    /** The data of one configuration: the stored objects of each model class, in insertion order. */
    private static class Store {

        final Map<Class<?>, List<RealmObject>> tables = new ConcurrentHashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();

        List<RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new CopyOnWriteArrayList<RealmObject>());
        }

        boolean isStored(RealmObject object) {
            for (RealmObject row : table(object.getClass())) {
                if (row == object) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The stored object for a new one: the stored object with the same primary key when update
         * is set (a key already stored is refused otherwise), else a new object added to its table.
         */
        RealmObject target(Class<?> clazz, Object key, boolean hasKey, boolean update) {
            Field keyField = primaryKey(clazz);
            if (keyField != null && hasKey) {
                for (RealmObject row : table(clazz)) {
                    Object rowKey = get(keyField, row);
                    if (rowKey == null ? key == null : rowKey.equals(key)) {
                        if (!update) {
                            throw new IllegalArgumentException("Primary key value already exists: " + key);
                        }
                        return row;
                    }
                }
            }
            RealmObject row = newInstance(clazz);
            table(clazz).add(row);
            return row;
        }

        @SuppressWarnings("unchecked")
        <E extends RealmObject> E copy(E object, boolean update, Map<Object, RealmObject> copied) {
            if (object == null || isStored(object)) {
                return object;
            }
            RealmObject done = copied.get(object);
            if (done != null) {
                return (E) done;
            }
            Class<?> clazz = object.getClass();
            Field keyField = primaryKey(clazz);
            RealmObject row = target(clazz, keyField == null ? null : get(keyField, object), true, update);
            copied.put(object, row);
            for (Field field : fields(clazz)) {
                Object value = get(field, object);
                if (value instanceof RealmObject) {
                    value = copy((RealmObject) value, update, copied);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmObject ? copy((RealmObject) element, update, copied) : element);
                    }
                    value = list;
                }
                set(field, row, value);
            }
            return (E) row;
        }

        RealmObject fromJson(Class<?> clazz, JSONObject json, boolean update) throws JSONException {
            Field keyField = primaryKey(clazz);
            boolean hasKey = keyField != null && json.has(keyField.getName());
            if (update && keyField != null && !hasKey) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '"
                        + keyField.getName() + "'.");
            }
            Object key = hasKey ? scalar(json.get(keyField.getName()), keyField.getType()) : null;
            RealmObject row = target(clazz, key, hasKey, update);
            for (Field field : fields(clazz)) {
                if (!json.has(field.getName())) {
                    continue;
                }
                Object value = json.get(field.getName());
                Class<?> type = field.getType();
                if (value == JSONObject.NULL) {
                    value = null;
                } else if (RealmObject.class.isAssignableFrom(type)) {
                    value = fromJson(type, (JSONObject) value, update);
                } else if (type == RealmList.class) {
                    Class<?> elementType = elementType(field);
                    JSONArray array = (JSONArray) value;
                    RealmList<Object> list = new RealmList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(RealmObject.class.isAssignableFrom(elementType)
                                ? fromJson(elementType, array.getJSONObject(i), update)
                                : scalar(array.get(i), elementType));
                    }
                    value = list;
                } else {
                    value = scalar(value, type);
                }
                set(field, row, value);
            }
            return row;
        }

        /** Removes the objects from their tables and clears every link and list entry that points to them. */
        void delete(List<RealmObject> rows) {
            Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
            deleted.addAll(rows);
            for (RealmObject row : rows) {
                List<RealmObject> table = table(row.getClass());
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == row) {
                        table.remove(i);
                        break;
                    }
                }
            }
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject row : table) {
                    for (Field field : fields(row.getClass())) {
                        Object value = get(field, row);
                        if (value instanceof RealmObject && deleted.contains(value)) {
                            set(field, row, null);
                        } else if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(deleted::contains);
                        }
                    }
                }
            }
        }
    }

    /** Stands in for Realm.Transaction: work run inside a write transaction. */
    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
