// Stand-in: WorkManager database, named only by dead DelegatingHandler/RequestBuilder members.
package androidx.work.impl;

import android.database.Cursor;

import db.SqlQuery;

public abstract class WorkDatabase {
    public abstract void b();

    public abstract void c();

    public abstract Cursor m(SqlQuery query);

    public abstract void o();

    public abstract void k();
}
