// Stand-in: androidx LiveData internals, named only by a dead DelegatingHandler member.
package androidx.lifecycle;

public class x_2 {
    public static final Object k = new Object();

    public final Object a = new Object();
    public volatile Object f = k;
    public Runnable j;
}
