// Stand-in: WorkManager database, named only by dead DelegatingHandler/RequestBuilder members.
package androidx.work.impl;

public abstract class WorkDatabase_Impl extends WorkDatabase {
}
