// Stand-in: Google Mobile Ads internal type Ql, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class Ql implements uD {
    public Ql(Object... dependencies) {
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("not part of this build");
    }
}
