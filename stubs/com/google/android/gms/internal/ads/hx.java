// Stand-in: Google Mobile Ads internal type hx, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class hx implements Runnable {
    public final nx future;
    public final int kind;
    public final uo callback;

    public hx(nx future, int kind, uo callback) {
        this.future = future;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
