// Stand-in for the ad service's callback object that StartPage registers; no ad is ever shown, so it
// is never called.
package androidx.fragment.app;

import android.app.Activity;

public final class y_2 {
    public y_2(Activity activity, int kind) {
    }
}
