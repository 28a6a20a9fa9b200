// Stand-in: Google Mobile Ads internal type pm, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class pm {
    public final ho pool;
    public final int size;

    public pm(ho pool, int size) {
        this.pool = pool;
        this.size = size;
    }
}
