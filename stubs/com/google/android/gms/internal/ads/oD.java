// Stand-in: Google Mobile Ads internal type oD, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

/** A provider of one fixed instance. */
public final class oD implements uD {
    public final Object value;

    private oD(Object value) {
        this.value = value;
    }

    public static oD a(Object value) {
        return new oD(value);
    }

    public static oD b(Object value) {
        return new oD(value);
    }

    @Override
    public Object get() {
        return value;
    }
}
