// Stand-in: Google Mobile Ads internal type Xg, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class Xg {
    public uD c0;
    public uD d0;
    public uD h;
    public uD y;
    public uD e;
}
