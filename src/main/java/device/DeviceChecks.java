/*
 * Keeps one static flag that says whether the device is a tablet, which is true when the
 * configuration's smallest screen width is at least 600 dp. The flag stays false until check has
 * run once.
 */
package device;

import android.app.Activity;

/**
 * Checks of the device a page is laid out on. check runs before a page's layout is built;
 * isTablet answers from the last check.
 */
public final class DeviceChecks {
    /** Smallest screen width, in dp, from which a device counts as a tablet. */
    public static final int TABLET_MIN_WIDTH_DP = 600;

    private static boolean tablet;

    private DeviceChecks() {
    }

    public static void check(Activity activity) {
        tablet = activity.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    /** Checks the device, then sets the page's layout. */
    public static void setupLayout(Activity activity, int layoutId) {
        // The check runs before setContentView, so views inflated from the layout already see the
        // new flag.
        check(activity);
        activity.setContentView(layoutId);
    }

    public static boolean isTablet() {
        return tablet;
    }
}
