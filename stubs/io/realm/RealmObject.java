// Stand-in for Realm (io.realm.RealmObject): the real library needs Android native libraries that
// do not load on the JVM, so this in-memory version takes its place.
package io.realm;

/**
 * Base class of the stored models. Stored objects are kept by reference, so every query result
 * sees the fields as they are now, as a managed Realm object would.
 */
public abstract class RealmObject implements RealmModel {
}
