// Stand-in for androidx.sqlite's FrameworkSQLiteProgram (not served here): a program over the
// platform's SQLiteProgram.
package q1;

import android.database.sqlite.SQLiteProgram;

public class e_2 implements p1.c_2 {
    public final SQLiteProgram q;

    public e_2(SQLiteProgram program) {
        this.q = program;
    }

    @Override
    public void close() {
        q.close();
    }
}
