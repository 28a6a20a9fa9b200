// Stand-in: Google Mobile Ads internal type bp, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class bp implements uD {
    public bp(Object... dependencies) {
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("not part of this build");
    }
}
