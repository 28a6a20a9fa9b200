// Stand-in: Google Mobile Ads internal type W0_2, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public final class W0_2 {
    private W0_2() {
    }

    public static long a(P_2 buffer) {
        throw new UnsupportedOperationException("not part of this build");
    }
}
