package ui;

import android.view.MotionEvent;
import android.view.View;

import com.solmevel.crossword_en_quick_crosswords.CrosswordPage;

/**
 * Mode 0 moves the crossword's selection back one step. Any other mode moves it forward.
 */
public final class ZoomTouchListener implements View.OnTouchListener {
  public final int mode;

  public final CrosswordPage page;

  public ZoomTouchListener(CrosswordPage page, int mode) {
    this.mode = mode;
    this.page = page;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    switch (mode) {
      case 0:
        // The move fires on press rather than release.
        if (page.crossword != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
          view.performClick();
          page.crossword.move(-1);
        }
        // Every event is consumed, even while crossword is null.
        return true;
      default:
        if (page.crossword != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
          view.performClick();
          page.crossword.move(1);
        }
        return true;
    }
  }
}
