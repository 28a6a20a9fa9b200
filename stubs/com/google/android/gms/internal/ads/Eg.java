// Stand-in: Google Mobile Ads internal type Eg, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

import java.io.File;

public interface Eg {
    File zza_3();
}
