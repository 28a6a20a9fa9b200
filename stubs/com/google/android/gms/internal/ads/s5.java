// Stand-in for a Google Mobile Ads internal data source interface, implemented by AssetDataSource.
package com.google.android.gms.internal.ads;

import android.net.Uri;

public interface s5 {
    // Reads up to length bytes into data at offset; -1 at the end.
    int d(byte[] data, int offset, int length);

    // Opens the range given by the spec; returns its length.
    long e(t5 dataSpec);

    Uri zzc();

    void zzd();
}
