// Stand-in: Google Mobile Ads internal type Ne, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class Ne {
    private Ne() {
    }

    public static void zze(String message) {
        Log.e("Ads", message);
    }

    public static void zzh(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
