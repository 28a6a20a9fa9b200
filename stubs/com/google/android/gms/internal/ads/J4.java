// Stand-in for a Google Mobile Ads internal type; only a dead AssetDataSource constructor names it.
package com.google.android.gms.internal.ads;

public class J4 {
}
