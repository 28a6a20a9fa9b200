// Stand-in: Google Mobile Ads internal type bH, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class bH {
    public static final bH d = new bH(-3, -9223372036854775807L, -1L);

    public bH(int type, long time, long position) {
    }
}
