// Stand-in: Google Mobile Ads internal type nr, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

import android.net.Uri;

public class nr {
    public Uri a;
}
