/*
 * Bundles the activity and the ConstraintLayout that PageSetup made its content view, so later
 * code can reach both through one object.
 */
package pages;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;

/** An activity page set up by PageSetup: the activity and the container holding its layout. */
public final class PageHelper {
    public final Activity activity;
    public final ConstraintLayout container;

    public PageHelper(Activity activity, ConstraintLayout container) {
        this.activity = activity;
        this.container = container;
    }
}
