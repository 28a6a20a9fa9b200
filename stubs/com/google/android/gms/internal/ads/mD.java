// Stand-in: Google Mobile Ads internal type mD, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

/** Wraps a provider so it is asked once. */
public final class mD {
    private mD() {
    }

    public static uD b(final uD provider) {
        return new uD() {
            private Object value;

            @Override
            public synchronized Object get() {
                if (value == null) {
                    value = provider.get();
                }
                return value;
            }
        };
    }
}
