/*
 * Adds itself to the given list both as a decoration, which draws the thumb over the items, and as
 * a touch listener. Drawing maps the list's scroll offset to a thumb position within track(). A
 * drag maps the finger's position back to a scroll offset, so both directions share one track and
 * one scroll range.
 */
package hints;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fast-scroll thumb of the level grid: the drawable sits on the right edge at the list's scroll
 * fraction, and dragging it scrolls the list. offset keeps the track clear of the bottom system
 * bar (InsetsListener sets it to baseOffset plus that inset).
 */
public final class HintState extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public final RecyclerView recycler;
    public final Drawable thumb;
    public final int baseOffset;
    public int offset;
    public boolean dragging = false;

    public HintState(RecyclerView recycler, Drawable thumb) {
        this.recycler = recycler;
        this.thumb = thumb;
        // Both offsets start at 16 dp; offset is later changed from outside, and baseOffset keeps
        // the starting value.
        baseOffset = offset = (int) (16 * recycler.getResources().getDisplayMetrics().density);
        recycler.addItemDecoration(this);
        recycler.addOnItemTouchListener(this);
    }

    // the vertical room the thumb moves in
    public final int track() {
        return recycler.getHeight() - offset - thumb.getIntrinsicHeight();
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int range = parent.computeVerticalScrollRange() - parent.computeVerticalScrollExtent();
        if (thumb == null || range <= 0)
            return;
        // The product is computed as a long so that a large offset times a tall track cannot
        // overflow an int. With track 852, scroll offset 500 and range 2000, the thumb's top is at
        // 213.
        int top = (int) ((long) track() * parent.computeVerticalScrollOffset() / range);
        int right = parent.getWidth();
        thumb.setBounds(right - thumb.getIntrinsicWidth(), top, right, top + thumb.getIntrinsicHeight());
        thumb.draw(canvas);
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN)
            dragging = thumb != null && thumb.getBounds().contains((int) e.getX(), (int) e.getY());
        return dragging;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            return;
        }
        int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
        // The finger is treated as the thumb's centre and clamped to the track; Math.max(1, ...)
        // keeps a zero or negative track from dividing by zero. With track 852, thumb 100 and y
        // 476, the fraction is 426 / 852 = 0.5.
        float fraction = Math.max(0f, Math.min(1f, (e.getY() - thumb.getIntrinsicHeight() / 2f) / Math.max(1, track())));
        // The list scrolls by the difference between the target offset and its current one, so the
        // target offset becomes absolute rather than being added step by step.
        rv.scrollBy(0, (int) (fraction * range) - rv.computeVerticalScrollOffset());
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
