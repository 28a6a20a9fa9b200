// Stand-in: Google Mobile Ads internal type eH, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public abstract class eH {
    public long i;
    public long h;

    public abstract boolean m(byte[] target, int offset, int length, boolean allowEnd);
}
