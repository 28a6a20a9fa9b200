// Stand-in: Google Mobile Ads internal type Ve, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class Ve {
    public static Executor e;
}
