// Stand-in for the task that sets a typeface on a view, posted by AssetDataSource.applyTypeface.
package widget;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TypefaceTask implements Runnable {
    public final int style;
    public final TextView view;
    public final Typeface typeface;

    public TypefaceTask(int style, int kind, TextView view, Typeface typeface) {
        this.style = style;
        this.view = view;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        view.setTypeface(typeface, style);
    }
}
