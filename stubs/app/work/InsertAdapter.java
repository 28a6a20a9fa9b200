// Stand-in: Room insert adapter, named only by dead DelegatingHandler/RequestBuilder members.
package app.work;

import androidx.work.impl.WorkDatabase_Impl;

public class InsertAdapter {
    public final WorkDatabase_Impl database;
    public final int kind;

    public InsertAdapter(WorkDatabase_Impl database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    public void insert(Object entity) {
        throw new UnsupportedOperationException("not part of this build");
    }
}
