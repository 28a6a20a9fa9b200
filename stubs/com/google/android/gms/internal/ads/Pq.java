// Stand-in: Google Mobile Ads internal type Pq, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface Pq {
    int d(byte[] buffer, int offset, int length);

    void g(lv listener);

    long j(nr spec) throws IOException;

    Uri zzc();

    void zzd() throws IOException;

    Map zze();
}
