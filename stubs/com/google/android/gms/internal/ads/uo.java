// Stand-in: Google Mobile Ads internal type uo, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class uo {
    public final Ms target;
    public final int kind;

    public uo(Ms target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
