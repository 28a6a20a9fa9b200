// Stand-in: Google Mobile Ads internal type cH, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public interface cH {
    bH e(eH input, long targetTime);

    void zzb();
}
