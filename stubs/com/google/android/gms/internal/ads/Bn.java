// Stand-in: Google Mobile Ads internal type Bn, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class Bn {
    public Sink h;

    public interface Sink {
        void b(String value);
    }
}
