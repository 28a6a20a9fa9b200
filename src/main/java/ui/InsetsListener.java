/*
 * Applies the bottom system-bar inset to the start page. It stores the inset on the menu layout,
 * shifts the hint state's offset by it, and returns the insets unchanged.
 */
package ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.solmevel.crossword_en_quick_crosswords.Layouts.V3MenuLayout;
import com.solmevel.crossword_en_quick_crosswords.StartPage;

import hints.HintState;

public final class InsetsListener implements OnApplyWindowInsetsListener {
  public final V3MenuLayout menuLayout;
  
  public final StartPage page;

  public InsetsListener(StartPage page, V3MenuLayout menuLayout) {
    this.page = page;
    this.menuLayout = menuLayout;
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
    // Bottom inset of the system bars
    int inset = windowInsets.getInsets(7).bottom;
    V3MenuLayout menuLayout = this.menuLayout;
    // The menu is redrawn only when the inset changes, so repeated dispatches with the same value
    // skip invalidate.
    if (menuLayout.bottomInset != inset) {
      menuLayout.bottomInset = inset;
      menuLayout.invalidate();
    }
    HintState hintState = page.hintState;
    // The offset is recomputed from baseOffset rather than incremented, so repeated calls don't
    // stack insets. For example, baseOffset 40 and inset 24 give 64 every time.
    if (hintState != null)
      hintState.offset = hintState.baseOffset + inset; 
    return windowInsets;
  }
}
