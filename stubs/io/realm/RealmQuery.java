// Stand-in for Realm (io.realm.RealmQuery): the real library needs Android native libraries that
// do not load on the JVM, so this in-memory version takes its place.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on the fields of one model class, read by reflection from the stored objects.
 * Conditions are joined by AND; {@link #or()} starts a new alternative of the current group;
 * {@link #not()} negates the next condition or group.
 */
public class RealmQuery<E> {

    private static final Map<String, Field> FIELDS = new HashMap<>();

    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private Comparator<Object> order;

    /**
     * Alternatives (OR) of conjunctions (AND) of conditions.
     */
    private static final class Group {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            alternatives.add(new ArrayList<>());
        }

        Predicate<Object> toPredicate() {
            final List<List<Predicate<Object>>> copy = new ArrayList<>();
            for (List<Predicate<Object>> conjunction : alternatives) {
                copy.add(new ArrayList<>(conjunction));
            }
            Predicate<Object> predicate = object -> {
                for (List<Predicate<Object>> conjunction : copy) {
                    boolean all = true;
                    for (Predicate<Object> condition : conjunction) {
                        if (!condition.test(object)) {
                            all = false;
                            break;
                        }
                    }
                    if (all) {
                        return true;
                    }
                }
                return false;
            };
            return negated ? predicate.negate() : predicate;
        }
    }

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(new Group(false));
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        if (negateNext) {
            condition = condition.negate();
            negateNext = false;
        }
        List<List<Predicate<Object>>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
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

    private static boolean sameText(Object fieldValue, String value, Case casing) {
        if (fieldValue == null || value == null) {
            return fieldValue == null && value == null;
        }
        return casing == Case.INSENSITIVE
                ? fieldValue.toString().equalsIgnoreCase(value)
                : fieldValue.toString().equals(value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(final String fieldName, final String value, final Case casing) {
        field(fieldName);
        return add(object -> sameText(value(object, fieldName), value, casing));
    }

    public RealmQuery<E> equalTo(final String fieldName, final Boolean value) {
        field(fieldName);
        return add(object -> Objects.equals(value(object, fieldName), value));
    }

    public RealmQuery<E> notEqualTo(final String fieldName, final String value) {
        field(fieldName);
        return add(object -> !sameText(value(object, fieldName), value, Case.SENSITIVE));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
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

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        Group group = groups.pop();
        List<List<Predicate<Object>>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(group.toPredicate());
        return this;
    }

    /**
     * Orders by the field; text compares without regard to case, and nulls come first. A later
     * call sorts ties of the earlier ones.
     */
    public RealmQuery<E> sort(final String fieldName, final Sort sortOrder) {
        field(fieldName);
        Comparator<Object> byField = (a, b) -> {
            int result = compareValues(value(a, fieldName), value(b, fieldName));
            return sortOrder == Sort.DESCENDING ? -result : result;
        };
        order = order == null ? byField : order.thenComparing(byField);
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
        return groups.peekLast().toPredicate();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, condition(), order);
    }

    public E findFirst() {
        List<E> rows = realm.select(clazz, condition(), order);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
