// Stand-in for a Google Mobile Ads internal type that StartPage uses as a scroll helper: it holds the
// list (g) and tells how far it is scrolled (b).
package com.google.android.gms.internal.ads;

import androidx.recyclerview.widget.RecyclerView;

public final class Hk {
    public final Object g;

    public Hk(RecyclerView list) {
        g = list;
    }

    /** Vertical scroll offset of the list in pixels. */
    public final int b() {
        return ((RecyclerView) g).computeVerticalScrollOffset();
    }
}
