// Stand-in for Realm (io.realm.RealmModel): the real library needs Android native libraries that
// do not load on the JVM, so this in-memory version takes its place.
package io.realm;

/**
 * Marks a class whose objects a {@link Realm} can store.
 */
public interface RealmModel {
}
