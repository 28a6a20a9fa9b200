// Stand-in: Google Mobile Ads internal type ho, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class ho {
    public ho(int capacity) {
    }
}
