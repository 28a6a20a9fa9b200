// Stand-in: Google Mobile Ads internal type Qo, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public interface Qo {
    long b(long reference);
}
