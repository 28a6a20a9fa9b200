// Stand-in: Google Mobile Ads internal type ee, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

import game.Source;

public class ee {
    public final Source source;
    public final int kind;

    public ee(Source source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
