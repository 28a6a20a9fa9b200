// Stand-in: Google Mobile Ads internal type R7, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class R7 {
}
