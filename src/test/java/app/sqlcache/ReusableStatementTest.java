/*
 * Tests ReusableStatement's pool. obtain hands out the smallest pooled statement whose capacity
 * covers the requested argument count, or builds a new one. Recycling trims the pool once it
 * passes fifteen entries. The recorded bindings replay onto a real SQLite statement and query.
 */
package app.sqlcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ReusableStatementTest {
    @Before
    public void emptyPool() {
        // The pool is static and shared by every test; clearing it keeps statements recycled by
        // one test out of the next.
        ReusableStatement.pool.clear();
    }

    @Test
    public void obtainReusesTheSmallestPooledStatementThatFits() {
        ReusableStatement small = new ReusableStatement(4);
        ReusableStatement large = new ReusableStatement(16);
        small.recycle();
        large.recycle();

        // With capacities 4 and 16 pooled and 10 arguments asked for, 4 is too small. The 16 is
        // taken out, leaving only the 4 in the pool.
        ReusableStatement taken = ReusableStatement.obtain("SELECT ?", 10);
        assertSame(large, taken);
        assertEquals("SELECT ?", taken.getSql());
        assertEquals(10, taken.argCount);
        assertEquals(1, ReusableStatement.pool.size());

        // 20 exceeds every pooled capacity, so a new statement is made with capacity exactly 20,
        // and the pooled 4 stays where it is.
        ReusableStatement fresh = ReusableStatement.obtain("SELECT ?", 20);
        assertNotSame(small, fresh);
        assertEquals(20, fresh.capacity);
    }

    @Test
    public void recyclingPastFifteenKeepsTheTenSmallest() {
        // Capacities 1 to 15 are distinct keys, so all fifteen stay pooled.
        for (int capacity = 1; capacity <= 15; capacity++) {
            new ReusableStatement(capacity).recycle();
        }
        assertEquals(15, ReusableStatement.pool.size());
        // The sixteenth recycle pushes the pool past fifteen. Afterwards ten remain with largest
        // key 10, so capacities 1 to 10 survive and the larger ones, including 16, are dropped.
        new ReusableStatement(16).recycle();
        assertEquals(10, ReusableStatement.pool.size());
        assertEquals(10, (int) ReusableStatement.pool.lastKey());
    }

    @Test
    public void bindingsReplayOntoASqliteProgram() throws IOException {
        // With no name in the configuration, the helper opens an in-memory database, and its
        // version 1 callback creates table t.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase created) {
                                created.execSQL("CREATE TABLE t (a INTEGER, b TEXT, c TEXT)");
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase upgraded, int oldVersion, int newVersion) {
                            }
                        }).build()).getWritableDatabase();
        ReusableStatement insert = ReusableStatement.obtain("INSERT INTO t VALUES (?, ?, ?)", 3);
        insert.bindLong(1, 42);
        insert.bindString(2, "text");
        insert.bindNull(3);
        SupportSQLiteStatement statement = db.compileStatement(insert.getSql());
        // bindTo copies the recorded values onto the compiled statement by index. The query below
        // reads back 42, "text" and NULL.
        insert.bindTo(statement);
        statement.executeInsert();

        ReusableStatement select = ReusableStatement.obtain("SELECT a, b, c FROM t WHERE a = ?", 1);
        select.bindLong(1, 42);
        // The ReusableStatement itself is passed as the query, so its SQL and its one bound
        // argument are used when the query runs.
        try (Cursor row = db.query(select)) {
            assertTrue(row.moveToFirst());
            assertEquals(42, row.getLong(0));
            assertEquals("text", row.getString(1));
            assertTrue(row.isNull(2));
        }
        db.close();
    }
}
