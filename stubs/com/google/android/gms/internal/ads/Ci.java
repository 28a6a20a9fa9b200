// Stand-in: Google Mobile Ads internal type Ci, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class Ci {
}
