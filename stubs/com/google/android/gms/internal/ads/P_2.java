// Stand-in: Google Mobile Ads internal type P_2, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

/** A byte buffer read from position c up to limit d. */
public class P_2 {
    public byte[] b;
    public int c;
    public int d;

    public P_2(int limit, byte unused) {
        b = new byte[limit];
        d = limit;
    }

    public void b(int limit) {
        if (b.length < limit) {
            b = new byte[limit];
        }
        c = 0;
        d = limit;
    }

    public void c(int limit, byte[] data) {
        b = data;
        c = 0;
        d = limit;
    }

    public int g() {
        return d - c;
    }

    public void f(int count) {
        c += count;
    }

    public void e(int position) {
        c = position;
    }

    public int s() {
        return b[c++] & 0xff;
    }

    public int y() {
        int value = ((b[c] & 0xff) << 8) | (b[c + 1] & 0xff);
        c += 2;
        return value;
    }
}
