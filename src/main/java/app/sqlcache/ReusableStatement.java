/*
 * Pools statements by parameter capacity so that their arrays are reused across queries. obtain
 * returns the smallest pooled statement that can hold the requested count, or a new one. The
 * caller records values with the bind methods, and a database reads the statement as a query and
 * calls bindTo to replay those values onto its own program. recycle then returns the statement to
 * the pool, and every pool access locks on the pool map itself.
 */
package app.sqlcache;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** Pooled query that records its bindings and replays them onto a program. */
public class ReusableStatement implements SupportSQLiteQuery, SupportSQLiteProgram {

    public static ReusableStatement obtain(String sql, int max) {
        synchronized (pool) {
            Map.Entry<Integer, ReusableStatement> entry =
                    pool.ceilingEntry(max);
            if (entry != null) {
                pool.remove(entry.getKey());
                ReusableStatement st = entry.getValue();
                st.sql = sql;
                st.argCount = max;
                return st;
            }
        }
        ReusableStatement st = new ReusableStatement(max);
        st.sql = sql;
        st.argCount = max;
        return st;
    }


    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void bindTo(SupportSQLiteProgram other) {
        // Type codes: 1 null, 2 long, 3 double, 4 string, 5 blob
        for (int i = 1; i <= argCount; i++) {
            switch (types[i]) {
                case 1:
                    other.bindNull(i);
                    break;
                case 2:
                    other.bindLong(i, longs[i]);
                    break;
                case 3:
                    other.bindDouble(i, doubles[i]);
                    break;
                case 4:
                    other.bindString(i, strings[i]);
                    break;
                case 5:
                    other.bindBlob(i, blobs[i]);
                    break;
            }
        }
    }

    @Override
    public void close() {
    }

    public final int[] types;
    public final long[] longs;
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] blobs;
    public final int capacity;

    public ReusableStatement(int max) {
        types = new int[max + 1];
        longs = new long[max + 1];
        doubles = new double[max + 1];
        strings = new String[max + 1];
        blobs = new byte[max + 1][];
        this.capacity = max;
    }


    public void bindNull(int index) {
        types[index] = 1;
    }

    public void bindLong(int index, long value) {
        types[index] = 2;
        longs[index] = value;
    }

    public void bindDouble(int index, double value) {
        types[index] = 3;
        doubles[index] = value;
    }

    public void bindString(int index, String value) {
        types[index] = 4;
        strings[index] = value;
    }

    public void bindBlob(int index, byte[] value) {
        types[index] = 5;
        blobs[index] = value;
    }

    public void clearBindings() {
        // Only the type codes are reset; old values stay in the arrays but are ignored, because
        // bindTo dispatches on the type.
        Arrays.fill(types, 0);
    }

    public void recycle() {
        synchronized (pool) {
            // put replaces any statement already pooled under the same capacity, so at most one is
            // kept per size.
            pool.put(capacity, this);
            // Once more than 15 are pooled, the largest capacities are dropped until 10 remain:
            // with 16 entries, the six largest keys are removed.
            if (pool.size() > 15) {
                int size = pool.size();
                int toRemove = size - 10;
                Iterator<Integer> iterator = pool.descendingKeySet().iterator();

                while (toRemove-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    public static final TreeMap<Integer, ReusableStatement> pool = new TreeMap<>();

    public volatile String sql;
    public int argCount;
}
