// Stand-in: Google Mobile Ads internal type B2_2, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

public class B2_2 implements Runnable {
    public B2_2(Object target, int kind) {
    }

    @Override
    public void run() {
    }
}
