// Stand-in for Realm (io.realm.Sort): the real library needs Android native libraries that do not
// load on the JVM, so this in-memory version takes its place.
package io.realm;

/**
 * Order of {@link RealmQuery#sort(String, Sort)}.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
