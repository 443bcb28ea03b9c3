// Stand-in for androidx.sqlite's SupportSQLiteProgram (not served here).
package p1;

public interface c_2 {
    void close();
}
