// Stand-in for a Google Mobile Ads internal helper: an argument check used by AssetDataSource.
package com.google.android.gms.internal.ads;

public final class XG {
    private XG() {
    }

    public static void M(boolean argument) {
        if (!argument) {
            throw new IllegalArgumentException();
        }
    }
}
