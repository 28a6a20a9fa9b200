// Stand-in for the attached-view check that AssetDataSource.applyTypeface (a dead member) uses.
package views;

import android.view.View;

public final class ViewStatus {
    private ViewStatus() {
    }

    public static boolean isAttached(View view) {
        return view.isAttachedToWindow();
    }
}
