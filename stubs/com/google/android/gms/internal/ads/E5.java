// Stand-in: Google Mobile Ads internal type E5, named only by IdAllocator's q5 mode (dead).
package com.google.android.gms.internal.ads;

public final class E5 {
    public static int a = 65536;
}
