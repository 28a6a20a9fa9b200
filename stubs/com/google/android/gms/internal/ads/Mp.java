// Stand-in: Google Mobile Ads internal type Mp, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class Mp {
    public Mp(yb callback, int kind) {
    }
}
