// Stand-in: Google Mobile Ads internal type gx, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public interface gx {
    void a(Object value);

    void l(Throwable error);
}
