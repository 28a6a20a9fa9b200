/*
 * setUp must run before insets arrive. It stores two bit masks and makes the window draw behind
 * the bars. Each insets pass then records the bar heights, pads the frame and invalidates, so
 * onDraw paints the chosen strips. Left and right bar insets are always padded; only the top and
 * bottom follow paddedEdges.
 */
package app.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The frame a page's layout (contentView) is attached in. The window draws behind the system
 * bars; setUp chooses the edges (1 top, 2 bottom) whose bar strip is painted in accentColor and
 * the edges where the content is padded clear of the bars.
 */
public final class MainLayout extends FrameLayout implements OnApplyWindowInsetsListener {
    public int accentColor;
    public View contentView;
    public int paintedEdges;
    public int paddedEdges;
    public int topInset;
    public int bottomInset;
    private final Paint paint = new Paint();

    public MainLayout(Activity activity) {
        super(activity);
        // FrameLayout skips onDraw by default; without this call the bar strips would never be
        // painted.
        setWillNotDraw(false);
    }

    public void setUp(Activity activity, int paintedEdges, int paddedEdges) {
        this.paintedEdges = paintedEdges;
        this.paddedEdges = paddedEdges;
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(this, this);
        ViewCompat.requestApplyInsets(this);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        topInset = bars.top;
        bottomInset = bars.bottom;
        setPadding(bars.left, (paddedEdges & 1) != 0 ? bars.top : 0,
                bars.right, (paddedEdges & 2) != 0 ? bars.bottom : 0);
        invalidate();
        // The insets are returned unconsumed, so children still receive them.
        return insets;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(accentColor);
        // Example: paintedEdges 3 with a top inset of 24 and a bottom inset of 48 paints a 24 px
        // strip at the top and a 48 px strip at the bottom, both in accentColor.
        if ((paintedEdges & 1) != 0 && topInset > 0) {
            canvas.drawRect(0, 0, getWidth(), topInset, paint);
        }
        if ((paintedEdges & 2) != 0 && bottomInset > 0) {
            canvas.drawRect(0, getHeight() - bottomInset, getWidth(), getHeight(), paint);
        }
    }
}
