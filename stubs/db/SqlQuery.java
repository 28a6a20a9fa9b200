// Stand-in: Room query holder, named only by dead DelegatingHandler/RequestBuilder members.
package db;

public final class SqlQuery {
    public final String sql;
    public final Object[] args;

    private SqlQuery(String sql, int count) {
        this.sql = sql;
        this.args = new Object[count + 1];
    }

    public static SqlQuery acquire(String sql, int count) {
        return new SqlQuery(sql, count);
    }

    public void bindString(String value, int index) {
        args[index] = value;
    }

    public void bindNull(int index) {
        args[index] = null;
    }

    public void bindLong(int index, long value) {
        args[index] = value;
    }

    public void release() {
    }
}
