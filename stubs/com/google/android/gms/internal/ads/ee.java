// Stand-in: Google Mobile Ads internal type ee, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

import game.Source;

public class ee {
    public ee(Source source, int kind) {
    }
}
