package app.grid.levels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * GridAdapter.onBindViewHolder writes these fields. Paints stays null until refreshStyle has run.
 */
public abstract class BaseGridItemView extends View {

    public PaintSet paints = null;
    public int position;
    public int state;

    public BaseGridItemView(Context ctx, AttributeSet attrs) { super(ctx, attrs); }
}
