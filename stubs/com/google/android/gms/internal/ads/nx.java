// Stand-in: Google Mobile Ads internal type nx, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public interface nx {
    void a(Runnable listener, ox executor);
}
