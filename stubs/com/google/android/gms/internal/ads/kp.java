// Stand-in: Google Mobile Ads internal type kp, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public final class kp {
    public static final byte[] f = new byte[0];
}
