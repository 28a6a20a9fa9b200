// Stand-in for a Google Mobile Ads internal helper: a state check used by AssetDataSource.poll.
package com.google.android.gms.internal.ads;

public final class Oe {
    private Oe() {
    }

    public static void Y(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
