// Stand-in for androidx.sqlite's SupportSQLiteQuery (not served here): b() is the SQL, a() binds
// its arguments onto a program.
package p1;

public interface d_2 {
    String b();

    void a(c_2 program);
}
