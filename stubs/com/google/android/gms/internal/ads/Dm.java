// Stand-in: Google Mobile Ads internal type Dm, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public final class Dm {
    public static uD p;
}
