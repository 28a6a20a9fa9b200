/*
 * Serves as the listener of a GestureDetector. onDown returns true, onSingleTapUp maps the touch
 * point to a grid cell and calls tapCell, and scrolls, flings and long presses are declined.
 */
package cells;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solmevel.crossword_en_quick_crosswords.Views.CrosswordView;

/**
 * Gestures on the crossword grid (kind 0): a tap selects the word under the tapped cell, using the
 * cell coordinates the view computed in onMeasure. No double-tap listener, so every tap is a
 * single tap.
 */
public final class CellTouchListener implements GestureDetector.OnGestureListener {
    public final CrosswordView view;
    public final int kind;

    public CellTouchListener(CrosswordView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        CrosswordView v = view;
        // With a zero or negative cell size there is no usable cell, so such taps are ignored.
        if (v.puzzle == null || v.cellWidth <= 0f || v.cellHeight <= 0f)
            return false;
        // Rows run down the view and are the puzzle's x; columns are its y.
        int line = (int) Math.floor((event.getY() - v.gridOriginY) / v.cellHeight);
        int column = (int) Math.floor((event.getX() - v.gridOriginX) / v.cellWidth);
        if (line < 0 || column < 0 || line >= v.rowCount || column >= v.columnCount)
            return false;
        v.puzzle.tapCell(line, column);
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final boolean onScroll(MotionEvent down, MotionEvent event, float dx, float dy) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent down, MotionEvent event, float vx, float vy) {
        return false;
    }
}
