// Stand-in: Google Mobile Ads internal type Ia, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public interface Ia {
    void c(JSONObject event, String name);
}
