// Stand-in: Google Mobile Ads internal type Ib, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public class Ib {
    public Object f;
    public UnifiedNativeAdMapper l;
}
