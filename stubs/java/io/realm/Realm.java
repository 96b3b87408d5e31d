/*
 * Stand-in for Realm Java 0.87 (io.realm): an object store whose tables live in memory, one store per
 * Realm file path, shared by every Realm instance opened on that path in this process. Model objects go
 * through the generated proxies and the module's mediator, as with the real library. Writes take the
 * store's write lock from beginTransaction to commitTransaction; cancelTransaction rolls back.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnIndices;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class Realm implements Closeable {

    /** Work run inside one write transaction by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);

        /** Told how an asynchronous transaction ended, on the thread that started it when that has a Looper. */
        class Callback {
            public void onSuccess() {
            }

            public void onError(Exception e) {
            }
        }
    }

    private static final java.util.concurrent.ExecutorService ASYNC_WRITES =
            java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "realm-async-transaction");
                t.setDaemon(true);
                return t;
            });

    /** The tables of one Realm path, and their column indices per model class. */
    private static final class Store {
        final ImplicitTransaction transaction;
        final ColumnIndices columnIndices = new ColumnIndices();
        final ReentrantLock writeLock = new ReentrantLock();
        final long schemaVersion;

        Store(RealmConfiguration configuration) {
            schemaVersion = configuration.getSchemaVersion();
            transaction = new ImplicitTransaction(configuration.getPath());
            RealmProxyMediator mediator = configuration.getSchemaMediator();
            for (Class<? extends RealmObject> clazz : mediator.getModelClasses()) {
                mediator.createTable(clazz, transaction);
            }
            for (Class<? extends RealmObject> clazz : mediator.getModelClasses()) {
                columnIndices.addClass(clazz, mediator.validateTable(clazz, transaction));
            }
        }
    }

    private static final Map<String, Store> STORES = new HashMap<>();

    private final RealmConfiguration configuration;
    private final Store store;
    final ColumnIndices columnIndices;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
        this.columnIndices = store.columnIndices;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (STORES) {
            String path = configuration.getPath();
            Store store = STORES.get(path);
            if (store != null && store.schemaVersion != configuration.getSchemaVersion()) {
                if (!configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    throw new RealmMigrationNeededException(path, "Realm on disk need to migrate from v"
                            + store.schemaVersion + " to v" + configuration.getSchemaVersion());
                }
                store = null;
            }
            if (store == null) {
                store = new Store(configuration);
                STORES.put(path, store);
            }
            return new Realm(configuration, store);
        }
    }

    /** Drops the stored data of a configuration's path. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.remove(configuration.getPath()) != null;
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkIfInTransaction() {
        checkIfValid();
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
    }

    /** Brings this instance to the newest data; the store has one version, always the newest. */
    public void refresh() {
        checkIfValid();
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        checkIfValid();
        store.writeLock.lock();
        if (store.writeLock.getHoldCount() > 1) {
            store.writeLock.unlock();
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        store.transaction.promoteToWrite();
    }

    public void commitTransaction() {
        checkIfInTransaction();
        store.transaction.commitAndContinueAsRead();
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkIfInTransaction();
        store.transaction.rollbackAndContinueAsRead();
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Runs the transaction on a background thread with its own Realm instance, then tells the callback. */
    public void executeTransaction(final Transaction transaction, final Transaction.Callback callback) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkIfValid();
        android.os.Looper looper = android.os.Looper.myLooper();
        final android.os.Handler handler = looper == null ? null : new android.os.Handler(looper);
        ASYNC_WRITES.execute(() -> {
            Exception error = null;
            Realm bgRealm = Realm.getInstance(configuration);
            try {
                bgRealm.executeTransaction(transaction);
            } catch (Exception e) {
                error = e;
            } finally {
                bgRealm.close();
            }
            if (callback == null) {
                return;
            }
            final Exception result = error;
            Runnable tell = () -> {
                if (result == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(result);
                }
            };
            if (handler != null) {
                handler.post(tell);
            } else {
                tell.run();
            }
        });
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        return store.transaction.getTable(configuration.getSchemaMediator().getTableName(clazz));
    }

    <E extends RealmObject> E get(Class<E> clazz, UncheckedRow row) {
        E object = configuration.getSchemaMediator().newInstance(clazz, columnIndices.getColumnInfo(clazz));
        object.row = row;
        object.realm = this;
        return object;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfInTransaction();
        Table table = getTable(clazz);
        long index = table.hasPrimaryKey()
                ? table.addEmptyRowWithPrimaryKey(table.getColumnType(table.getPrimaryKey()) == RealmFieldType.STRING ? "" : 0L)
                : table.addEmptyRow();
        return get(clazz, table.getUncheckedRow(index));
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfInTransaction();
        Table table = getTable(clazz);
        return get(clazz, table.getUncheckedRow(table.addEmptyRowWithPrimaryKey(primaryKeyValue)));
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkNotNull(object);
        checkIfInTransaction();
        return configuration.getSchemaMediator().copyOrUpdate(this, object, false, new HashMap<RealmObject, RealmObjectProxy>());
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        if (objects != null) {
            for (E object : objects) {
                result.add(copyToRealm(object));
            }
        }
        return result;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkNotNull(object);
        checkIfInTransaction();
        Class<?> clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        @SuppressWarnings("unchecked")
        Table table = getTable((Class<? extends RealmObject>) clazz);
        if (!table.hasPrimaryKey()) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        return configuration.getSchemaMediator().copyOrUpdate(this, object, true, new HashMap<RealmObject, RealmObjectProxy>());
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        if (objects != null) {
            for (E object : objects) {
                result.add(copyToRealmOrUpdate(object));
            }
        }
        return result;
    }

    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    public <E extends RealmObject> E copyFromRealm(E realmObject, int maxDepth) {
        checkValidObject(realmObject);
        return configuration.getSchemaMediator().createDetachedCopy(realmObject, maxDepth,
                new HashMap<RealmObject, RealmObjectProxy.CacheData<RealmObject>>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> result = new ArrayList<>();
        if (realmObjects != null) {
            Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache = new HashMap<>();
            for (E object : realmObjects) {
                checkValidObject(object);
                result.add(configuration.getSchemaMediator().createDetachedCopy(object, Integer.MAX_VALUE, cache));
            }
        }
        return result;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    public <E extends RealmObject> RealmResults<E> allObjectsSorted(Class<E> clazz, String fieldName, Sort sortOrder) {
        return where(clazz).findAllSorted(fieldName, sortOrder);
    }

    /** Deletes every object of the class. */
    public void clear(Class<? extends RealmObject> clazz) {
        checkIfInTransaction();
        getTable(clazz).clear();
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private void checkValidObject(RealmObject object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!(object instanceof RealmObjectProxy) || !object.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }
}
