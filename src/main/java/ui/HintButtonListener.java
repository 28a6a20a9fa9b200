/*
 * Routes a click to one of the crossword page's hint actions, chosen by the action code fixed at
 * construction, so one listener class can serve several buttons.
 */
package ui;

import android.view.View;

import com.solmevel.crossword_en_quick_crosswords.CrosswordPage;

public final class HintButtonListener implements View.OnClickListener {
  public final int action;

  public final CrosswordPage page;

  public HintButtonListener(CrosswordPage page, int action) {
    this.action = action;
    this.page = page;
  }

  @Override
  public final void onClick(View view) {
    CrosswordPage crosswordPage = page;
    int i = action;
    // Codes 0 to 2 call OnUseHint, OnRequestOpenLetter and OnRequestRemoveLetters. Every other
    // value, negatives included, calls OnRequestShowAnswer.
    if (i == 0) {
      crosswordPage.OnUseHint(view);
    } else if (i == 1) {
      crosswordPage.OnRequestOpenLetter(view);
    } else if (i == 2) {
      crosswordPage.OnRequestRemoveLetters(view);
    } else {
      crosswordPage.OnRequestShowAnswer(view);
    }
  }
}
