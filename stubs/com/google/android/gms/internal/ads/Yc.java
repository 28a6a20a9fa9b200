// Stand-in: Google Mobile Ads internal type Yc, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public interface Yc {
    void a(Ci value);

    void l(Throwable error);
}
