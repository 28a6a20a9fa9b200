// Stand-in: Google Mobile Ads internal type N1_2, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public interface N1_2 {
    void zza(boolean loaded);
}
