// Stand-in: Google Mobile Ads internal type ox, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public interface ox {
}
