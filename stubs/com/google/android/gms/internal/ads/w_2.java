// Stand-in: Google Mobile Ads internal type w_2, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public final class w_2 {
    private w_2() {
    }

    /** The big-endian int at position. */
    public static int d(int position, byte[] data) {
        return ((data[position] & 0xff) << 24) | ((data[position + 1] & 0xff) << 16)
                | ((data[position + 2] & 0xff) << 8) | (data[position + 3] & 0xff);
    }
}
