// Stand-in: Google Mobile Ads internal type Mp, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class Mp {
    public final yb callback;
    public final int kind;

    public Mp(yb callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }
}
