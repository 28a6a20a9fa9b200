/*
 * Wraps an inflated page layout in a new ConstraintLayout, installs that container as the
 * activity's content and returns both in a PageHelper. DeviceChecks.check runs at the start of
 * every setup. isTablet only forwards to DeviceChecks.isTablet.
 */
package pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import device.DeviceChecks;

/**
 * Shows a page layout as an activity's content, inside a ConstraintLayout that ad transitions
 * can use.
 */
public final class PageSetup {
    public static PageHelper create(Activity activity, int layoutId) {
        DeviceChecks.check(activity);
        ConstraintLayout container = new ConstraintLayout(activity);
        // Inflating against the container with attachToRoot false lets the page's layout
        // attributes be resolved; addView then gives it MATCH_PARENT both ways, so the page fills
        // the container.
        View page = activity.getLayoutInflater().inflate(layoutId, container, false);
        container.addView(page, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                  ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(container);
        return new PageHelper(activity, container);
    }

    /** Whether the last page set up runs on a tablet. */
    public static boolean isTablet() {
        return DeviceChecks.isTablet();
    }
}
