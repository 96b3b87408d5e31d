/*
 * Stand-in for Realm Java 0.87 (io.realm): conditions over one model class's table, evaluated in memory.
 * Conditions are joined by AND; or() joins the conditions before and after it; beginGroup()/endGroup()
 * nest.
 */
package io.realm;

import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean test(UncheckedRow row);
    }

    /** A disjunction of conjunctions. */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        void add(Condition c) {
            alternatives.get(alternatives.size() - 1).add(c);
        }

        void or() {
            alternatives.add(new ArrayList<Condition>());
        }

        @Override
        public boolean test(UncheckedRow row) {
            for (List<Condition> all : alternatives) {
                boolean ok = true;
                for (Condition c : all) {
                    if (!c.test(row)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<UncheckedRow> source;
    private final List<Group> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this(realm, clazz, null);
    }

    RealmQuery(Realm realm, Class<E> clazz, List<UncheckedRow> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        this.source = source;
        groups.add(new Group());
    }

    private long column(String fieldName) {
        long index = table.getColumnIndex(fieldName);
        if (index == Table.NO_MATCH) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        return index;
    }

    private RealmQuery<E> add(Condition c) {
        groups.get(groups.size() - 1).add(c);
        return this;
    }

    private RealmQuery<E> compare(String fieldName, final Object value, final boolean equal) {
        final long col = column(fieldName);
        final Object v = value instanceof Number && !(value instanceof Float || value instanceof Double)
                ? Long.valueOf(((Number) value).longValue()) : value;
        return add(new Condition() {
            @Override
            public boolean test(UncheckedRow row) {
                return Objects.equals(row.getValue(col), v) == equal;
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        if (casing == Case.INSENSITIVE) {
            return string(fieldName, value, casing, 0);
        }
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return compare(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return compare(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return compare(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return compare(fieldName, value, false);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return compare(fieldName, null, true);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return compare(fieldName, null, false);
    }

    /** mode 0 equal, 1 contains, 2 begins with, 3 ends with. */
    private RealmQuery<E> string(String fieldName, String value, final Case casing, final int mode) {
        final long col = column(fieldName);
        final String needle = casing == Case.INSENSITIVE && value != null ? value.toLowerCase(Locale.ROOT) : value;
        return add(new Condition() {
            @Override
            public boolean test(UncheckedRow row) {
                Object cell = row.getValue(col);
                if (cell == null || needle == null) {
                    return cell == needle;
                }
                String s = casing == Case.INSENSITIVE ? cell.toString().toLowerCase(Locale.ROOT) : cell.toString();
                switch (mode) {
                    case 1:
                        return s.contains(needle);
                    case 2:
                        return s.startsWith(needle);
                    case 3:
                        return s.endsWith(needle);
                    default:
                        return s.equals(needle);
                }
            }
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return string(fieldName, value, Case.SENSITIVE, 1);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return string(fieldName, value, casing, 1);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return string(fieldName, value, Case.SENSITIVE, 2);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return string(fieldName, value, Case.SENSITIVE, 3);
    }

    private RealmQuery<E> range(String fieldName, final long value, final int sign, final boolean orEqual) {
        final long col = column(fieldName);
        return add(new Condition() {
            @Override
            public boolean test(UncheckedRow row) {
                Object cell = row.getValue(col);
                if (!(cell instanceof Number)) {
                    return false;
                }
                int c = Long.compare(((Number) cell).longValue(), value);
                return c == 0 ? orEqual : Integer.signum(c) == sign;
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return range(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return range(fieldName, value, 1, true);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return range(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return range(fieldName, value, -1, true);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        final long col = column(fieldName);
        final List<String> list = java.util.Arrays.asList(values);
        return add(new Condition() {
            @Override
            public boolean test(UncheckedRow row) {
                return list.contains(row.getValue(col));
            }
        });
    }

    public RealmQuery<E> or() {
        groups.get(groups.size() - 1).or();
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.add(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without beginGroup()");
        }
        Group inner = groups.remove(groups.size() - 1);
        return add(inner);
    }

    private List<UncheckedRow> matches() {
        realm.checkIfValid();
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        Group all = groups.get(0);
        List<UncheckedRow> result = new ArrayList<>();
        for (UncheckedRow row : source != null ? source : table.allRows()) {
            if (row.isAttached() && all.test(row)) {
                result.add(row);
            }
        }
        return result;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, matches());
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        List<UncheckedRow> rows = matches();
        sort(rows, column(fieldName), sortOrder);
        return new RealmResults<>(realm, clazz, rows);
    }

    public RealmResults<E> findAllSorted(String fieldName, boolean ascending) {
        return findAllSorted(fieldName, ascending ? Sort.ASCENDING : Sort.DESCENDING);
    }

    public E findFirst() {
        List<UncheckedRow> rows = matches();
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0));
    }

    public long count() {
        return matches().size();
    }

    static void sort(List<UncheckedRow> rows, final long col, final Sort sortOrder) {
        Collections.sort(rows, new Comparator<UncheckedRow>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(UncheckedRow a, UncheckedRow b) {
                Object x = a.getValue(col);
                Object y = b.getValue(col);
                int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : ((Comparable) x).compareTo(y);
                return sortOrder == Sort.ASCENDING ? c : -c;
            }
        });
    }

    static <T> List<T> copy(Collection<T> c) {
        return new ArrayList<>(c);
    }
}
