// Stand-in: Google Mobile Ads internal type ul, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

import java.util.Map;

public class ul {
    public Sink b;

    public interface Sink {
        void c(Map message);
    }
}
