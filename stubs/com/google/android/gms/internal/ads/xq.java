// Stand-in: Google Mobile Ads internal type xq, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class xq implements uD {
    public xq(Object... dependencies) {
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("not part of this build");
    }
}
