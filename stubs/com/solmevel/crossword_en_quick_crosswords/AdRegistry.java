// Stand-in for the ad service's registry of ad callbacks: no ad is loaded, so nothing is kept.
package com.solmevel.crossword_en_quick_crosswords;

import android.app.Activity;

import androidx.fragment.app.y_2;

public final class AdRegistry {
    public static void register(Activity activity, y_2 adCallback) {
    }
}
