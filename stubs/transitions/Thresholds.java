// Stand-in for the ad service's full-screen transition between pages: it needs an AdItem, and no ad is
// ever available, so it is never started.
package transitions;

import android.content.Context;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import aboutpage.TransitionCallback;
import ads.AdItem;

public final class Thresholds {
    public static void startTransition(Context context, OnBackPressedCallback backCallback,
                                       TransitionCallback callback, ConstraintLayout parent, int kind, AdItem ad) {
    }
}
