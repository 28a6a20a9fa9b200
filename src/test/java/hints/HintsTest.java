/*
 * Exercises the hint window and the question list on a CrosswordPage opened with a level extra:
 * opening a letter, removing extra letter buttons, showing the answer, and picking a word from the
 * list. startLevel sets page, cw and word, the index selected on opening, which every helper and
 * test then reads. hintThen opens the window with the hint button, expects state 2, presses one of
 * its buttons and expects the window gone and state 1. Hint use is counted in the stored int
 * "cHOC".
 */
package hints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_en_quick_crosswords.CrosswordPage;
import com.solmevel.crossword_en_quick_crosswords.Layouts.HelpWindowLayout;
import com.solmevel.crossword_en_quick_crosswords.R;

import app.work.RequestBuilder;
import game.CrosswordPuzzle;
import start.Starts;
import ui.RecyclerListFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Hints and the question list on a level started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class HintsTest {
    /**
     * Set by startLevel for each test; word is the index selected when the level opens.
     */
    CrosswordPage page;
    CrosswordPuzzle cw;
    int word;

    void startLevel() throws InterruptedException {
        startLevel(0);
    }

    void startLevel(int level) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrosswordPage.class)
                .putExtra("solmevel.levelToStart", level);
        page = Robolectric.buildActivity(CrosswordPage.class, intent).setup().get();
        // The puzzle is built after the activity, so the test waits until crossword is non-null.
        Starts.waitMigrated(() -> page.crossword != null);
        cw = page.crossword;
        word = cw.currentIndex;
    }

    HelpWindowLayout help() {
        return (HelpWindowLayout) cw.helpHolder.holder;
    }

    void hintThen(int buttonId) {
        page.findViewById(R.id.hint_button).performClick();
        assertEquals(2, cw.state);
        assertEquals(View.VISIBLE, help().getVisibility());
        page.findViewById(buttonId).performClick();
        assertEquals(View.GONE, help().getVisibility());
        assertEquals(1, cw.state);
    }

    char gridLetter(int w, int i) {
        return cw.playerGrid[cw.cellX(w, i)][cw.cellY(w, i)];
    }

    int hintCount() {
        // Unset reads as 0; each press of the hint button on an unsolved word adds one.
        return RequestBuilder.getInstance(page).getIntValue("cHOC", 0);
    }

    @Test
    public void openLetterShowsTheSelectedCellsLetterOnTheGrid() throws Exception {
        startLevel();
        char[] answer = cw.puzzle.answers[word];
        int before = hintCount();
        page.findViewById(R.id.hint_button).performClick();
        assertEquals(before + 1, hintCount());
        assertEquals(cw.puzzle.clues[word], help().titleView.getText().toString());
        // The window opens on the first empty cell; pick the third one instead.
        help().cellsView.selectedIndex = 2;
        page.findViewById(R.id.open_letter_button).performClick();

        assertEquals(answer[2], gridLetter(word, 2));
        assertEquals(0, gridLetter(word, 0));
        assertEquals(answer[2], cw.inputView.inputBuffer.letters[2]);
        assertEquals(answer.length - 1, cw.inputView.inputBuffer.remaining);
        assertEquals(1, cw.attempts[word]);
        assertEquals(View.GONE, help().getVisibility());
    }

    @Test
    public void removeLettersLeavesOnlyTheWordsLettersOnTheButtons() throws Exception {
        startLevel();
        hintThen(R.id.remove_letters_button);
        char[] answer = cw.puzzle.answers[word];
        StringBuilder left = new StringBuilder();
        // Buttons holding 0 or '@' count as removed.
        for (char c : cw.inputView.letters)
            if (c != 0 && c != '@')
                left.append(c);
        // Both strings are sorted, so only the letters and their counts must match the answer, not
        // their order.
        assertEquals(sorted(new String(answer)), sorted(left.toString()));
        assertTrue((cw.revealedMask & (1 << word)) != 0);
    }

    /** The buttons not used hold every letter that the word's cells without their right letter need. */
    void assertButtonsCoverTheWord() {
        StringBuilder free = new StringBuilder();
        for (int b = 0; b < cw.inputView.letters.length; b++)
            if (!cw.inputView.used[b])
                free.append(cw.inputView.letters[b]);
        char[] answer = cw.puzzle.answers[cw.currentIndex];
        for (int i = 0; i < answer.length; i++) {
            // Each cell without its right letter consumes one free button letter, deleted once
            // used, so ZOO on an empty grid needs a Z and two O buttons.
            if (gridLetter(cw.currentIndex, i) != answer[i]) {
                int at = free.indexOf(String.valueOf(answer[i]));
                assertTrue(free + " lacks " + answer[i], at >= 0);
                free.deleteCharAt(at);
            }
        }
    }

    @Test
    public void afterRemovedLettersTheButtonsStillFinishTheWord() throws Exception {
        startLevel(3); // RAINBOW OAK PLANET ZOO WALNUT TURTLE LOG
        // A wrong letter typed into the first cell is no placed letter.
        char[] answer = cw.puzzle.answers[word];
        int wrong = 0;
        // Finds the first button whose letter differs from answer[0]; tapping it puts a wrong
        // letter in the first cell.
        while (cw.inputView.letters[wrong] == answer[0])
            wrong++;
        cw.inputView.tapButton(wrong);
        hintThen(R.id.remove_letters_button);
        assertButtonsCoverTheWord();

        // A word with a repeated letter, one of them on the grid: removed letters, then the word
        // selected again and a letter opened.
        int twice = 0, first = 0, second = 0;
        // Searches for a word with the same letter at positions i < j; since j is at least 1, a
        // nonzero second marks a match and ends all three loops.
        for (int w = 0; second == 0; w++)
            for (int i = 0; i < cw.puzzle.answers[w].length && second == 0; i++)
                for (int j = i + 1; j < cw.puzzle.answers[w].length && second == 0; j++)
                    if (cw.puzzle.answers[w][i] == cw.puzzle.answers[w][j]) {
                        twice = w;
                        first = i;
                        second = j;
                    }
        cw.selectIndex(twice, true);
        // Only the first of the two equal letters is placed on the grid, leaving the repeat to
        // come from a button.
        cw.setCell(cw.cellX(twice, first), cw.cellY(twice, first), cw.puzzle.answers[twice][first]);
        hintThen(R.id.remove_letters_button);
        // Selecting another word and then this one again makes the check run on the word as newly
        // selected; when word is the repeated-letter word, the next index, wrapped, is used.
        cw.selectIndex(word == twice ? (twice + 1) % cw.puzzle.answers.length : word, true);
        cw.selectIndex(twice, true);
        assertButtonsCoverTheWord();
        hintThen(R.id.open_letter_button);
        assertButtonsCoverTheWord();
    }

    @Test
    @Config(qualifiers = "w640dp-h400dp")
    public void onAShortScreenTheHelpWindowsCellsStaySquare() throws Exception {
        startLevel();
        page.findViewById(R.id.hint_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View cells = help().cellsView;
        assertTrue(cells.getHeight() > 0);
        // Width equal to eight times height means the row holds eight square cells.
        assertEquals(8 * cells.getHeight(), cells.getWidth());
    }

    static String sorted(String s) {
        char[] c = s.toCharArray();
        java.util.Arrays.sort(c);
        return new String(c);
    }

    @Test
    public void oneEmptyCellOpensTheWholeAnswer() throws Exception {
        startLevel();
        char[] answer = cw.puzzle.answers[word];
        // Every cell but the first is filled, so opening a letter completes the word: it becomes
        // solved and no attempt is recorded.
        for (int i = 1; i < answer.length; i++)
            cw.setCell(cw.cellX(word, i), cw.cellY(word, i), answer[i]);
        hintThen(R.id.open_letter_button);
        assertEquals(answer[0], gridLetter(word, 0));
        assertTrue((cw.solvedMask & (1 << word)) != 0);
        assertEquals(0, cw.attempts[word]);
    }

    @Test
    public void showAnswerSolvesTheWordWhichThenGetsNoHint() throws Exception {
        startLevel();
        hintThen(R.id.show_answer_button);
        char[] answer = cw.puzzle.answers[word];
        for (int i = 0; i < answer.length; i++)
            assertEquals(answer[i], gridLetter(word, i));
        assertTrue((cw.solvedMask & (1 << word)) != 0);
        // After the answer is shown another word is selected; selecting the solved one again and
        // pressing hint must not count a hint.
        assertTrue(cw.currentIndex != word);
        cw.selectIndex(word, true);
        int before = hintCount();
        page.findViewById(R.id.hint_button).performClick();
        // The window says the word is solved instead of offering the three hints.
        assertEquals(before, hintCount());
        assertEquals(View.VISIBLE, help().bodyView.getVisibility());
        assertEquals(View.GONE, help().firstButton.getVisibility());
        // Back closes the window and leaves the page open.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, help().getVisibility());
        assertEquals(1, cw.state);
        // Calling the open-letter handler directly on a solved word records no attempt.
        page.OnRequestOpenLetter(null);
        assertEquals(0, cw.attempts[word]);
    }

    @Test
    public void questionListShowsEveryClueAndATapSelectsThatWord() throws Exception {
        startLevel();
        page.findViewById(R.id.hint_button).performClick();
        // The second header icon opens the question list, which also closes the help window.
        page.findViewById(R.id.second_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, help().getVisibility()); // the list closes the help window
        RecyclerListFragment list = page.questionListFragment;
        assertTrue(list.isAdded());
        RecyclerView rv = list.recyclerView;
        int count = cw.puzzle.clues.length;
        assertEquals(count, rv.getAdapter().getItemCount());
        for (int i = 0; i < count; i++) {
            // Each row is scrolled to and the looper drained so its view holder is bound; rows off
            // screen have none to find.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(cw.puzzle.clues[i], ((TextView) row.findViewById(R.id.question_list_item_text)).getText().toString());
        }

        // Any word other than the current one: 1 when word is 0, otherwise 0.
        int target = word == 0 ? 1 : 0;
        rv.scrollToPosition(target);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(target).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(target, cw.currentIndex);
        assertTrue(!list.isAdded());
        assertEquals(1, cw.state);
        // Choosing a row closes the list and returns both the puzzle and the page to state 1.
        assertEquals(1, page.pageState);

        // Reopening reuses the fragment; back closes it and the page stays.
        page.OpenQuestionList(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(list, page.questionListFragment);
        assertTrue(list.isAdded());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!list.isAdded());
        assertTrue(!page.isFinishing());
    }
}
