// Stand-in for the ad service of the crossword page: no ad is ever available, so nothing is attached
// or shown.
package ads;

import android.app.Activity;
import android.content.Context;

public final class AdGate {
    public static AdGate instance = null;

    public static boolean canShow(Context context) {
        return false;
    }

    public void attach(Activity activity) {
    }
}
