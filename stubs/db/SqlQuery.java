// Stand-in: Room query, named only by dead DelegatingHandler/RequestBuilder members; nothing reads
// its SQL or arguments, so it keeps neither.
package db;

public final class SqlQuery {
    public static SqlQuery acquire(String sql, int count) {
        return new SqlQuery();
    }

    public void bindString(String value, int index) {
    }

    public void bindNull(int index) {
    }

    public void bindLong(int index, long value) {
    }

    public void release() {
    }
}
