// Stand-in: Room insert adapter, named only by dead DelegatingHandler/RequestBuilder members.
package app.work;

import androidx.work.impl.WorkDatabase_Impl;

public class InsertAdapter {
    public InsertAdapter(WorkDatabase_Impl database, int kind) {
    }

    /**
     * Throws on every call, where Room's insertion adapter binds the entity to its statement and
     * runs the insert.
     */
    public void insert(Object entity) {
        throw new UnsupportedOperationException("not part of this build");
    }
}
