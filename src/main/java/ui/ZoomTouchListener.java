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

  public ZoomTouchListener(CrosswordPage page, int i) {
    this.mode = i;
    this.page = page;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    switch (mode) {
      case 0:
        CrosswordPage crosswordPage = page;
        // Action 0 is ACTION_DOWN, so the move fires on press rather than release.
        if (crosswordPage.crossword != null && motionEvent.getAction() == 0) {
          view.performClick();
          crosswordPage.crossword.move(-1);
        }
        // Every event is consumed, even while crossword is null.
        return true;
      default:
        CrosswordPage crosswordPage2 = page;
        if (crosswordPage2.crossword != null && motionEvent.getAction() == 0) {
          view.performClick();
          crosswordPage2.crossword.move(1);
        }
        return true;
    }
  }
}
