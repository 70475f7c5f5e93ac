// Stand-in for Realm (io.realm.Case): the real library needs Android native libraries that do not
// load on the JVM, so this in-memory version takes its place.
package io.realm;

/**
 * Whether string conditions of a {@link RealmQuery} tell upper and lower case apart.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
