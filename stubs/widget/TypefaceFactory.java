// Stand-in for the typeface factory that AssetDataSource.applyTypeface (a dead member) uses (API 28+).
package widget;

import android.graphics.Typeface;

public final class TypefaceFactory {
    private TypefaceFactory() {
    }

    public static Typeface create(Typeface family, int weight, boolean italic) {
        return Typeface.create(family, weight, italic);
    }
}
