// Stand-in: Google Mobile Ads internal type og, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public interface og extends Ia {
}
