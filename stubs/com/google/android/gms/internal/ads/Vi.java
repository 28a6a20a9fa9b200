// Stand-in: Google Mobile Ads internal type Vi, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class Vi implements uD {
    public Vi(Object... dependencies) {
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("not part of this build");
    }
}
