// Stand-in for the ad service's offer screen shown from the start page: no ad is ever available, so it
// shows nothing and calls no callback.
package offers;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.y_2;

import consent.ConsentListener;

public final class Thresholds {
    public static void show(Activity activity, y_2 adCallback, ConsentListener consentCallback,
                            ConstraintLayout container, int item, Object ad) {
    }
}
