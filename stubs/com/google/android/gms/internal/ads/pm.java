// Stand-in: Google Mobile Ads internal type pm, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class pm {
    public pm(ho pool, int size) {
    }
}
