// Stand-in: Google Mobile Ads internal type hx, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class hx implements Runnable {
    public hx(nx future, int kind, uo callback) {
    }

    @Override
    public void run() {
    }
}
