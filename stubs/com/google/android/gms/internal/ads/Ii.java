// Stand-in: Google Mobile Ads internal type Ii, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class Ii {
}
