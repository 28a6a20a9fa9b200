/*
 * Drives CrosswordPage under Robolectric with the intent extra the app uses, and checks the game:
 * the opening layout, selecting words by taps and arrows, typing answers on the letter buttons,
 * saving and restoring progress, the solved dialog, back handling and the generated crossword. The
 * helpers work as a chain: open builds the page and waits for its puzzle, tap sends synthetic
 * touches, type presses free buttons, and solveCurrent types only the missing letters of the
 * selected word. progress reads back the stored value for a level; in these tests its low two bits
 * hold the level's state and bits 4 and up hold the solved-word mask.
 */
package crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solmevel.crossword_en_quick_crosswords.CrosswordPage;
import com.solmevel.crossword_en_quick_crosswords.GlobalApp;
import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.StartPage;
import com.solmevel.crossword_en_quick_crosswords.Views.CrosswordView;
import com.solmevel.crossword_en_quick_crosswords.Views.InputButtonsViewV3;

import app.config.BuildFlags;
import app.crossword.preload.PuzzleEntry;
import app.storage.LevelProgress;
import app.work.DelegatingHandler;
import app.work.RequestBuilder;
import game.CrosswordPuzzle;
import start.Starts;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Playing a crossword on CrosswordPage, started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class CrosswordPageTest {
    /**
     * The page opened last; each open replaces it, and tests use it to reach the activity or drive
     * its lifecycle.
     */
    ActivityController<CrosswordPage> controller;

    CrosswordPuzzle open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(CrosswordPage.class, intent).setup();
        // The puzzle is set up after the activity is, so the test waits until crossword is
        // non-null, then drains the main looper so posted layout and view work is done before any
        // assertion.
        Starts.waitMigrated(() -> controller.get().crossword != null);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().crossword;
    }

    /**
     * Level -1 opens the generated crossword, as the last test uses it.
     */
    CrosswordPuzzle open(int level) throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), CrosswordPage.class)
                .putExtra("solmevel.levelToStart", level));
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, sharing downTime t and 10 ms apart, make a single
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the letter buttons for the word's empty cells, in order. */
    static void type(CrosswordPuzzle cw, char[] letters) {
        InputButtonsViewV3 input = cw.inputView;
        for (char letter : letters) {
            // Takes the first button that holds the letter and is not used yet, so repeated
            // letters use separate buttons; if no free button holds it, the index runs past the
            // array and the test fails with an exception.
            int b = 0;
            while (input.letters[b] != letter || input.used[b])
                b++;
            tap(input, input.buttonRects[b].centerX(), input.buttonRects[b].centerY());
        }
    }

    /**
     * Only cells still 0 in playerGrid are typed, because letters already placed by crossing words
     * take no button; for CAT with the A already on the grid this types "CT".
     */
    static void solveCurrent(CrosswordPuzzle cw) {
        char[] answer = cw.puzzle.answers[cw.currentIndex];
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < answer.length; i++)
            if (cw.playerGrid[cw.cellX(cw.currentIndex, i)][cw.cellY(cw.currentIndex, i)] == 0)
                missing.append(answer[i]);
        type(cw, missing.toString().toCharArray());
    }

    static int progress(int level) {
        RequestBuilder store = RequestBuilder.getInstance(RuntimeEnvironment.getApplication());
        // The stored level value is reached through the DelegatingHandler behind the preferences,
        // cast to its LevelProgress source.
        return ((LevelProgress) ((DelegatingHandler) store.preferences).source).get(level);
    }

    @Test
    public void aLevelOpensWithItsGridClueAndLettersAndTapsSelectWords() throws Exception {
        CrosswordPuzzle cw = open(0);
        CrosswordPage page = controller.get();
        int first = cw.currentIndex;
        assertEquals(0, cw.puzzle.placements[first].orientation());
        assertEquals(cw.puzzle.clues[first], cw.questionView.getText().toString());
        // assertSame shows that the input buttons use the word's own grid array, not a copy.
        assertSame(cw.puzzle.grid[first], cw.inputView.letters);
        CrosswordView grid = page.findViewById(R.id.crosswordView);
        assertTrue(grid.getWidth() > 0 && grid.tileBitmaps != null);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.activity_crossword_page_load_indicator).getVisibility());
        // The title starts after the three header icons.
        assertTrue(page.findViewById(R.id.title_textview).getLeft() >= page.findViewById(R.id.third_icon).getRight());

        // A tap on a cell that only one word crosses selects that word.
        int word = -1, x = 0, y = 0;
        // Finds a cell of any word other than the first where one of the two link slots is -1,
        // meaning only one word covers it; the word < 0 checks stop both loops at the first match,
        // so x and y stay on that cell.
        for (int w = 0; w < cw.puzzle.answers.length && word < 0; w++)
            for (int i = 0; i < cw.puzzle.answers[w].length && word < 0; i++) {
                x = cw.cellX(w, i);
                y = cw.cellY(w, i);
                if (w != first && (cw.links[x][y][0] == -1 || cw.links[x][y][1] == -1))
                    word = w;
            }
        // Grid x counts rows and y counts columns, so the screen x uses y times cellWidth, plus
        // half a cell to hit the centre; x=2, y=3 taps at (originX + 3.5 cellWidth, originY + 2.5
        // cellHeight).
        tap(grid, grid.gridOriginX + (y + 0.5f) * grid.cellWidth, grid.gridOriginY + (x + 0.5f) * grid.cellHeight);
        assertEquals(word, cw.currentIndex);
        assertEquals(cw.puzzle.clues[word], cw.questionView.getText().toString());

        // Two quick taps on a crossed cell of the first word: that word, then the crossing one.
        int i = 0;
        // Moves along the first word to its first cell whose second link is set, that is a cell
        // another word crosses.
        while (cw.links[cw.cellX(first, i)][cw.cellY(first, i)][1] == -1)
            i++;
        x = cw.cellX(first, i);
        y = cw.cellY(first, i);
        float tapX = grid.gridOriginX + (y + 0.5f) * grid.cellWidth, tapY = grid.gridOriginY + (x + 0.5f) * grid.cellHeight;
        tap(grid, tapX, tapY);
        assertEquals(first, cw.currentIndex);
        // The 100 ms idle lets the first tap's queued work run before the second tap, which must
        // switch to the crossing word in links[x][y][1].
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(grid, tapX, tapY);
        assertEquals(cw.links[x][y][1], cw.currentIndex);
        word = cw.currentIndex;

        // The arrows step through the words in puzzle order.
        int position = 0;
        // Finds where the selected word sits in puzzle.order; zoom_in_button steps to the next
        // word, with the modulo wrapping past the end, and zoom_out_button steps back.
        while (cw.puzzle.order[position] != word)
            position++;
        tap(page.findViewById(R.id.zoom_in_button), 1, 1);
        assertEquals(cw.puzzle.order[(position + 1) % cw.puzzle.order.length], cw.currentIndex);
        tap(page.findViewById(R.id.zoom_out_button), 1, 1);
        assertEquals(word, cw.currentIndex);
    }

    @Test
    public void typingAWordSolvesAndSavesItAndSelectsTheNextUnsolvedWord() throws Exception {
        CrosswordPuzzle cw = open(0);
        int word = cw.currentIndex;
        int position = 0;
        while (cw.puzzle.order[position] != word)
            position++;
        solveCurrent(cw);

        assertTrue((cw.solvedMask & (1 << word)) != 0);
        // The word after it in puzzle.order is taken as the next unsolved word with no wrap, which
        // holds for the first word of level 0.
        assertEquals(cw.puzzle.order[position + 1], cw.currentIndex);
        int saved = progress(0);
        // The saved value holds the solved mask from bit 4 up and 3 in bits 2 and 3; solving word
        // 2 alone gives a mask of 4, so saved >>> 4 must be 4.
        assertEquals(cw.solvedMask, saved >>> 4);
        assertEquals(3, (saved >>> 2) & 3); // started, as GridAdapter reads it
        // The same value must also reach row 0 of int_int_cache in the items database, and may
        // arrive later, so the query is polled rather than run once.
        SQLiteDatabase db = (SQLiteDatabase) RequestBuilder.getInstance(controller.get()).items;
        Starts.waitMigrated(() -> {
            try (Cursor c = db.rawQuery("SELECT VALUE FROM int_int_cache WHERE _ID = 0", null)) {
                return c.moveToFirst() && c.getInt(0) == saved;
            }
        });
    }

    @Test
    public void leavingAndReopeningTheLevelKeepsSolvedWords() throws Exception {
        CrosswordPuzzle cw = open(0);
        int word = cw.currentIndex;
        solveCurrent(cw);
        // Destroying the page forces the reopened level onto a new activity and puzzle, which can
        // only know the solved word from storage.
        controller.pause().stop().destroy();

        CrosswordPuzzle again = open(0);
        assertNotSame(cw, again);
        assertEquals(1 << word, again.solvedMask);
        assertTrue(again.isFilledCorrectly(word));
        // The reopened page selects some word other than the one already solved.
        assertNotEquals(word, again.currentIndex);
    }

    @Test
    public void solvingEveryWordOpensTheSolvedDialogAndMarksTheLevelSolved() throws Exception {
        CrosswordPuzzle cw = open(0);
        CrosswordPage page = controller.get();
        // Each solveCurrent solves the selected word and the page then selects another, so one
        // call per word solves the grid.
        for (int n = 0; n < cw.puzzle.answers.length; n++)
            solveCurrent(cw);
        assertEquals(cw.allWords(), cw.solvedMask);
        // One second of looper time lets the solved dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(page.solvedDialog);
        assertEquals("Excellent!", ((TextView) page.findViewById(R.id.text_gameover)).getText().toString());
        // After the win, level 0 holds state 1 in its low bits and level 1 holds state 2.
        assertEquals(1, progress(0) & 3);
        assertEquals(2, progress(1) & 3); // the next level opens
        // In this state the button opens an activity whose data carries the package name.
        page.findViewById(R.id.solved_button).performClick(); // state 1: rate the app
        assertTrue(shadowOf(page).getNextStartedActivity().getData().toString().contains(page.getPackageName()));
        // A tap beside the dialog closes it.
        ((View) page.findViewById(R.id.text_gameover).getParent().getParent()).performClick();
        assertNull(page.solvedDialog);

        // A new StartPage reads the same storage and shows state 3 for level 0 and 1 for level 1.
        StartPage start = Robolectric.buildActivity(StartPage.class).setup().get();
        Starts.waitMigrated(() -> start.initialized);
        assertEquals(3, start.levelAdapter.getCellState(0));
        assertEquals(1, start.levelAdapter.getCellState(1));
    }

    @Test
    public void backClosesTheHelpWindowThenThePage() throws Exception {
        CrosswordPuzzle cw = open(0);
        CrosswordPage page = controller.get();

        page.findViewById(R.id.hint_button).performClick();
        // state is 2 while the help window is open; the first back returns it to 1 without
        // finishing, the second finishes the page.
        assertEquals(2, cw.state);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, cw.state);
        assertFalse(page.isFinishing());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWrongWordIsNotSolvedAndItsLettersAreTakenBack() throws Exception {
        CrosswordPuzzle cw = open(0);
        int word = cw.currentIndex;
        char[] answer = cw.puzzle.answers[word];
        // The answer's letters shifted by one place: the buttons hold them, the word is wrong.
        String wrong = new String(answer, 1, answer.length - 1) + answer[0];
        assertNotEquals(new String(answer), wrong);
        type(cw, wrong.toCharArray());

        assertEquals(0, cw.solvedMask);
        assertEquals(word, cw.currentIndex);
        // A wrong word leaves nothing filled: the buffer waits for the full length again, every
        // button is free and level 0 stays unsaved.
        assertEquals(0, cw.getFilledMask());
        assertEquals(answer.length, cw.inputView.inputBuffer.remaining);
        for (boolean used : cw.inputView.used)
            assertFalse(used);
        assertEquals(0, progress(0));
    }

    @Test
    public void aLevelSavedAsSolvedOpensWithEveryWordSolved() throws Exception {
        GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
        // The test waits for the app's startup controller to be configured before writing state 1
        // for level 2 through the preferences handler.
        Starts.waitMigrated(() -> app.startupController.configured);
        ((DelegatingHandler) RequestBuilder.getInstance(app).preferences).setPair(2, 1);

        CrosswordPuzzle cw = open(2);
        assertEquals(cw.allWords(), cw.solvedMask);
    }

    @Test
    public void theGeneratedCrosswordPlaysAndNewRandomCrosswordMovesToTheNextOne() throws Exception {
        // Level -1 gives the generated crossword, whose page keeps the load indicator visible.
        CrosswordPuzzle cw = open(-1);
        CrosswordPage page = controller.get();
        assertTrue(page.playingGeneratedCrossword);
        RequestBuilder store = RequestBuilder.getInstance(page);
        int generated = store.getGeneratorLevel();
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_crossword_page_load_indicator).getVisibility());
        solveCurrent(cw);
        // Progress for the generated crossword is kept under level -1, with the same layout as
        // other levels.
        assertEquals(cw.solvedMask, progress(-1) >>> 4);
        for (int n = 1; n < cw.puzzle.answers.length; n++)
            solveCurrent(cw);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        page.findViewById(R.id.new_crossword_button).performClick();
        // The button replaces the page, so the test waits for a different activity with its own
        // puzzle.
        Starts.waitMigrated(() -> controller.get() != page && controller.get().crossword != null);
        // offsets holds one more entry than there are levels, and the generator level steps by one
        // and wraps; with 12 levels, 11 becomes 0.
        int levels = ((int[]) ((PuzzleEntry) BuildFlags.puzzleEntry.offsets).offsets).length - 1;
        assertEquals((generated + 1) % levels, store.getGeneratorLevel());
        assertEquals(0, progress(-1));
        assertEquals(0, controller.get().crossword.solvedMask);
    }
}
