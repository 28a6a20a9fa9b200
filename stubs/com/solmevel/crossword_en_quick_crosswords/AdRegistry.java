// Stand-in for the ad service's registry of ad callbacks: it only keeps the last one; no ad is loaded.
package com.solmevel.crossword_en_quick_crosswords;

import android.app.Activity;

import androidx.fragment.app.y_2;

public final class AdRegistry {
    public static y_2 callback = null;

    public static void register(Activity activity, y_2 adCallback) {
        callback = adCallback;
    }
}
