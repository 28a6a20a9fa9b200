// Stand-in: Google Mobile Ads internal type q5, named only by IdAllocator's q5 mode (dead).
package com.google.android.gms.internal.ads;

public class q5 {
    public byte[] a;
}
