// Stand-in: Google Mobile Ads internal type Ue, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public abstract class Ue implements ox {
    public abstract nx b(ee request);
}
