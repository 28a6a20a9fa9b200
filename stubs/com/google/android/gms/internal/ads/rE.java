// Stand-in: Google Mobile Ads internal type rE, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public final class rE {
    public static Object b;
}
