// Stand-in for Realm (io.realm.Realm): the real library needs Android native libraries that do not
// load on the JVM, so this in-memory version takes its place. Data lives for the process only.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * One in-memory database: a list of stored objects per model class. Every finished transaction
 * raises {@link #version}, which tells live {@link RealmResults} to run their query again.
 */
public class Realm {

    private static Realm defaultInstance;

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    int version;

    /**
     * A block of writes run by {@link #executeTransaction} or {@link #executeTransactionAsync}.
     */
    public interface Transaction {
        void execute(Realm realm);

        /**
         * Called on the caller's thread once an asynchronous transaction has been written.
         */
        interface OnSuccess {
            void onSuccess();
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the writes at once on this thread; results see them as soon as it returns.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (this) {
            try {
                transaction.execute(this);
            } finally {
                version++;
            }
        }
    }

    /**
     * Runs the writes later on the caller's looper and then calls onSuccess there, so code that
     * follows the call still sees the old values, as with the real asynchronous write.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                executeTransaction(transaction);
                onSuccess.onSuccess();
            }
        });
    }

    public synchronized void insert(RealmModel object) {
        table(object.getClass()).add(object);
    }

    public synchronized void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insert(object);
        }
    }

    public synchronized void delete(Class<? extends RealmModel> clazz) {
        table(clazz).clear();
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    /**
     * The stored objects of clazz that pass the condition, in stored order or by the comparator.
     */
    synchronized <E> List<E> select(Class<E> clazz, Predicate<Object> condition, Comparator<Object> order) {
        List<E> rows = new ArrayList<>();
        for (Object object : table(clazz)) {
            if (condition.test(object)) {
                rows.add(clazz.cast(object));
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }
}
