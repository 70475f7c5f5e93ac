// Stand-in for Realm (io.realm.RealmResults): the real library needs Android native libraries that
// do not load on the JVM, so this in-memory version takes its place.
package io.realm;

import java.util.AbstractList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The live, read-only result of {@link RealmQuery#findAll()}: after each transaction of its Realm
 * the query runs again on the next read, so the list follows the stored data as the real one
 * does.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Predicate<Object> condition;
    private final Comparator<Object> order;
    private List<E> rows;
    private int version = -1;

    RealmResults(Realm realm, Class<E> clazz, Predicate<Object> condition, Comparator<Object> order) {
        this.realm = realm;
        this.clazz = clazz;
        this.condition = condition;
        this.order = order;
    }

    private List<E> rows() {
        synchronized (realm) {
            if (rows == null || version != realm.version) {
                rows = realm.select(clazz, condition, order);
                version = realm.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }
}
