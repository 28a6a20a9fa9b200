// Stand-in for the view registry that AssetDataSource.applyTypeface (a dead member) reads.
package views;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static WeakHashMap views = new WeakHashMap();

    private ViewRegistry() {
    }
}
