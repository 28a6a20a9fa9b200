// Stand-in for the text style state that AssetDataSource.applyTypeface (a dead member) reads.
package widget;

import android.graphics.Typeface;

public final class TextStyleState {
    public boolean pending;
    public Typeface typeface;
    public int style;
}
