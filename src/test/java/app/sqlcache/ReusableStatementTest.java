package app.sqlcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReusableStatementTest {
    @Before
    public void emptyPool() {
        ReusableStatement.pool.clear();
    }

    @Test
    public void obtainReusesTheSmallestPooledStatementThatFits() {
        ReusableStatement small = new ReusableStatement(4);
        ReusableStatement large = new ReusableStatement(16);
        small.recycle();
        large.recycle();

        ReusableStatement taken = ReusableStatement.obtain("SELECT ?", 10);
        assertSame(large, taken);
        assertEquals("SELECT ?", taken.b());
        assertEquals(10, taken.argCount);
        assertEquals(1, ReusableStatement.pool.size());

        ReusableStatement fresh = ReusableStatement.obtain("SELECT ?", 20);
        assertNotSame(small, fresh);
        assertEquals(20, fresh.capacity);
    }

    @Test
    public void recyclingPastFifteenKeepsTheTenSmallest() {
        for (int capacity = 1; capacity <= 15; capacity++) {
            new ReusableStatement(capacity).recycle();
        }
        assertEquals(15, ReusableStatement.pool.size());
        new ReusableStatement(16).recycle();
        assertEquals(10, ReusableStatement.pool.size());
        assertEquals(10, (int) ReusableStatement.pool.lastKey());
    }

    @Test
    public void bindingsReplayOntoASqliteProgram() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (a INTEGER, b TEXT, c TEXT)");
        ReusableStatement query = ReusableStatement.obtain("INSERT INTO t VALUES (?, ?, ?)", 3);
        query.bindLong(1, 42);
        query.bindString(2, "text");
        query.bindNull(3);

        SQLiteStatement statement = db.compileStatement(query.b());
        q1.e_2 program = new q1.e_2(statement);
        query.a(program);
        statement.executeInsert();
        program.close();

        try (Cursor row = db.rawQuery("SELECT a, b, c FROM t", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(42, row.getLong(0));
            assertEquals("text", row.getString(1));
            assertTrue(row.isNull(2));
        }
        db.close();
    }
}
