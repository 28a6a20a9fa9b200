// Stand-in for a Google Mobile Ads internal data spec: uri, position and length (-1 = to the end).
package com.google.android.gms.internal.ads;

import android.net.Uri;

public class t5 {
    public Uri a;
    public long c;
    public long d;
}
