// Stand-in: Google Mobile Ads internal type bH, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class bH {
    public static final bH d = new bH(-3, -9223372036854775807L, -1L);

    public final int type;
    public final long time;
    public final long position;

    public bH(int type, long time, long position) {
        this.type = type;
        this.time = time;
        this.position = position;
    }
}
