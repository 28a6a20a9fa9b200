// Stand-in: Google Mobile Ads internal type kn, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class kn {
    public boolean o;
}
