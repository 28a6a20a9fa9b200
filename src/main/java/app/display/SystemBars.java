/*
 * Offers one static call for a page's window. Below API 29 it does nothing, because the contrast
 * setters only exist from that level.
 */
package app.display;

import android.os.Build;
import android.view.Window;

/**
 * Lets the page draw behind transparent system bars (API 29+ would otherwise add a contrast
 * scrim).
 */
public final class SystemBars {
    private SystemBars() {
    }

    public static void configure(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }
    }
}
