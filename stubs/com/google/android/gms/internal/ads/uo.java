// Stand-in: Google Mobile Ads internal type uo, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class uo {
    public uo(Ms target, int kind) {
    }
}
