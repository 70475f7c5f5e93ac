// Stand-in for Realm (io.realm.RealmQuery): the real library needs Android native libraries that
// do not load on the JVM, so this in-memory version takes its place.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on the fields of one model class, read by reflection from the stored objects and
 * joined by AND; {@link #not()} negates the next condition.
 */
public class RealmQuery<E> {

    private static final Map<String, Field> FIELDS = new HashMap<>();

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private boolean negateNext;
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        conditions.add(negateNext ? condition.negate() : condition);
        negateNext = false;
        return this;
    }

    private Field field(String fieldName) {
        String key = clazz.getName() + "." + fieldName;
        Field field;
        synchronized (FIELDS) {
            field = FIELDS.get(key);
            if (field == null) {
                for (Class<?> c = clazz; c != null && field == null; c = c.getSuperclass()) {
                    try {
                        field = c.getDeclaredField(fieldName);
                        field.setAccessible(true);
                    } catch (NoSuchFieldException ignored) {
                    }
                }
                if (field == null) {
                    throw new IllegalArgumentException("Invalid query: field '" + fieldName
                            + "' not found in class '" + clazz.getSimpleName() + "'.");
                }
                FIELDS.put(key, field);
            }
        }
        return field;
    }

    private Object value(Object object, String fieldName) {
        try {
            return field(fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean sameText(Object fieldValue, String value) {
        return fieldValue == null ? value == null : fieldValue.toString().equals(value);
    }

    /**
     * This stub compares the field's text form, so a number or boolean field whose text equals the
     * value also matches, whereas Realm rejects a String condition on a field that is not a String
     * with an IllegalArgumentException for the type mismatch.
     */
    public RealmQuery<E> equalTo(final String fieldName, final String value) {
        field(fieldName);
        return add(object -> sameText(value(object, fieldName), value));
    }

    /**
     * The Boolean condition here is never checked against the field's type, so on a field that is
     * not a boolean it simply matches nothing, whereas Realm throws an IllegalArgumentException
     * for the type mismatch.
     */
    public RealmQuery<E> equalTo(final String fieldName, final Boolean value) {
        field(fieldName);
        return add(object -> Objects.equals(value(object, fieldName), value));
    }

    public RealmQuery<E> notEqualTo(final String fieldName, final String value) {
        field(fieldName);
        return add(object -> !sameText(value(object, fieldName), value));
    }

    public RealmQuery<E> contains(final String fieldName, final String value, final Case casing) {
        field(fieldName);
        return add(object -> {
            Object fieldValue = value(object, fieldName);
            if (fieldValue == null || value == null) {
                return false;
            }
            return casing == Case.INSENSITIVE
                    ? fieldValue.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                    : fieldValue.toString().contains(value);
        });
    }

    public RealmQuery<E> in(final String fieldName, String[] values) {
        field(fieldName);
        final List<String> list = Arrays.asList(values);
        return add(object -> {
            Object fieldValue = value(object, fieldName);
            return fieldValue != null && list.contains(fieldValue.toString());
        });
    }

    public RealmQuery<E> alwaysFalse() {
        return add(object -> false);
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    /**
     * Orders by the field; text compares without regard to case, and nulls come first.
     */
    public RealmQuery<E> sort(final String fieldName, final Sort sortOrder) {
        field(fieldName);
        order = (a, b) -> {
            int result = compareValues(value(a, fieldName), value(b, fieldName));
            return sortOrder == Sort.DESCENDING ? -result : result;
        };
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareToIgnoreCase((String) b);
        }
        return ((Comparable) a).compareTo(b);
    }

    private Predicate<Object> condition() {
        final List<Predicate<Object>> copy = new ArrayList<>(conditions);
        return object -> {
            for (Predicate<Object> condition : copy) {
                if (!condition.test(object)) {
                    return false;
                }
            }
            return true;
        };
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, condition(), order);
    }

    public E findFirst() {
        List<E> rows = realm.select(clazz, condition(), order);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
