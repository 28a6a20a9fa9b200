/*
 * Builds the level's puzzle from the preloaded entry, maps every cell to the words that cross it,
 * and restores solved words from saved progress. The page then wires in the views. Selecting a
 * word, whether by tapCell, move or after a solve, first takes the old word's typed letters off
 * the grid, and resetViews rebuilds the clue, the letter buttons and the input buffer from the
 * grid. Letter buttons call putLetter, and a full word is checked. solveWords records each right
 * word as a bit in solvedMask, saves the progress value, and then either moves to the next
 * unsolved word or ends the level. Word masks are ints, one bit per word index.
 */
package game;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.config.BuildFlags;
import app.crossword.preload.Placement;
import app.crossword.preload.Puzzle;
import app.crossword.preload.PuzzleEntry;
import app.storage.LevelProgress;
import app.work.DelegatingHandler;
import app.work.RequestBuilder;

import cells.CellState;

import com.solmevel.crossword_en_quick_crosswords.CrosswordPage;
import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.Views.CrosswordView;
import com.solmevel.crossword_en_quick_crosswords.Views.InputButtonsViewV3;
import com.solmevel.crossword_en_quick_crosswords.Views.QuestionView;

import java.util.Arrays;

import preload.InputBuffer;
import settings.AppSettings;
import ui.SolvedDialogFragment;

/**
 * The game on one crossword page: the level's puzzle, the letters on the grid and the selected
 * word. Saved progress of a level (int_int_cache) keeps the state bits GridAdapter reads in bits
 * 0-3 (1 solved, 2 open; 0xC started) and the solved words from bit 4 up.
 */
public final class CrosswordPuzzle {
    public final CrosswordPage page;
    public final int level;
    public final RequestBuilder requestBuilder;
    public final Handler handler;
    public final Puzzle puzzle;

    // Letters on the grid by [x][y]; 0 is an empty cell.
    public final char[][] playerGrid;
    // Word of orientation 0 and 1 through each cell, -1 for none.
    public final int[][][] links;
    /**
     * Per-word count that score reads; a word with a nonzero count no longer counts as solved
     * without help.
     */
    public final int[] attempts;
    /**
     * Bit i is set once word i is on the grid with its right answer.
     */
    public int solvedMask = 0;
    // Words helped with removed letters or a shown answer.
    public int revealedMask = 0;
    // Word positions typed since the word was selected; a wrong word loses them.
    public int typedMask = 0;
    public int currentIndex = 0;
    // 1 main, 2 help window, 3 question list.
    public int state = 1;
    public int lastPosition = -1;
    public boolean interactive = true;

    public CrosswordView crosswordView = null;
    public InputButtonsViewV3 inputView = null;
    public QuestionView questionView = null;
    public AppSettings helpHolder = null;
    public View hintButtonView = null;
    public View panelView = null;
    public View overlayView = null;
    public View loadIndicatorView = null;

    public CrosswordPuzzle(CrosswordPage page, int level, RequestBuilder requestBuilder, Handler handler) {
        this.page = page;
        this.level = level;
        this.requestBuilder = requestBuilder;
        this.handler = handler;
        PuzzleEntry entry = BuildFlags.puzzleEntry;
        entry.link();
        // Level -1 is the generated crossword, taken from the generator's set.
        puzzle = level == -1
                ? ((PuzzleEntry) entry.offsets).buildPuzzle(requestBuilder.getGeneratorLevel())
                : ((PuzzleEntry) entry.data).buildPuzzle(level);

        int count = puzzle.answers.length;
        attempts = new int[count];
        playerGrid = new char[puzzle.width][puzzle.height];
        links = new int[puzzle.width][puzzle.height][2];
        for (int[][] column : links)
            for (int[] link : column)
                Arrays.fill(link, -1);
        // A placement spans from start to end in one direction, so one of the two ranges has a
        // single value. Each cell records the word in the slot for that word's orientation, 0 or
        // 1.
        for (int i = 0; i < count; i++) {
            Placement pl = puzzle.placements[i];
            for (int x = pl.startX; x <= pl.endX; x++)
                for (int y = pl.startY; y <= pl.endY; y++)
                    links[x][y][pl.orientation()] = i;
        }

        int saved = progress();
        // A saved value whose low two bits are 1 marks the whole level solved. Otherwise the word
        // bits come from bit 4 up, masked to the words that exist. For example, saved 0x5E with 3
        // words gives (0x5E >>> 4) & 7 = 5, which is words 0 and 2.
        solvedMask = (saved & 3) == 1 ? allWords() : (saved >>> 4) & allWords();
        // The solved words are written into the grid, so their cells show their letters and count
        // as filled.
        for (int i = 0; i < count; i++)
            if ((solvedMask & (1 << i)) != 0)
                fillAnswer(i);
    }

    public final int allWords() {
        // Java shifts an int by the count mod 32, so 1 << 32 would be 1; from 32 words up, all
        // bits are taken instead. For 3 words the mask is 7.
        return puzzle.answers.length >= 32 ? -1 : (1 << puzzle.answers.length) - 1;
    }

    public final int progress() {
        return ((LevelProgress) ((DelegatingHandler) requestBuilder.preferences).source).get(level);
    }

    public final void saveProgress(int key, int value) {
        ((DelegatingHandler) requestBuilder.preferences).setPair(key, value);
        requestBuilder.saveLevelAsync(key, value);
    }

    /** Grid cell of letter i of word index. */
    public final int cellX(int index, int i) {
        Placement pl = puzzle.placements[index];
        // A word whose start and end columns match runs down, so only y moves with i; otherwise x
        // moves.
        return pl.startX + (pl.startX == pl.endX ? 0 : i);
    }

    public final int cellY(int index, int i) {
        Placement pl = puzzle.placements[index];
        return pl.startY + (pl.startY == pl.endY ? 0 : i);
    }

    public final void fillAnswer(int index) {
        char[] answer = puzzle.answers[index];
        for (int i = 0; i < answer.length; i++)
            playerGrid[cellX(index, i)][cellY(index, i)] = answer[i];
    }

    /** Bit i set when letter i of the current word is placed on the grid (opened or crossing, not typed). */
    public final int getFilledMask() {
        int mask = 0;
        for (int i = 0; i < puzzle.answers[currentIndex].length; i++)
            if (playerGrid[cellX(currentIndex, i)][cellY(currentIndex, i)] != 0 && (typedMask & (1 << i)) == 0)
                mask |= 1 << i;
        return mask;
    }

    public final boolean isFilledCorrectly(int index) {
        char[] answer = puzzle.answers[index];
        for (int i = 0; i < answer.length; i++)
            if (playerGrid[cellX(index, i)][cellY(index, i)] != answer[i])
                return false;
        return true;
    }

    /** Selects word index; the typed letters of the word left behind are taken off the grid. */
    public final void selectIndex(int index, boolean byUser) {
        // This has to run before currentIndex changes, because clearTyped works on the current
        // word. Only a user's choice closes the help window; an automatic move after a solve
        // leaves the state as it is.
        clearTyped();
        currentIndex = index;
        if (byUser)
            refreshState();
        resetViews();
    }

    /** Steps through the words in puzzle.order (the arrows and the navigator buttons). */
    public final void move(int step) {
        int count = puzzle.order.length;
        int position = 0;
        while (puzzle.order[position] != currentIndex)
            position++;
        // Both mods make negative steps wrap around. With 5 words, position 0 and step -1 give (-1
        // % 5 + 5) % 5 = 4, the last word.
        selectIndex(puzzle.order[((position + step) % count + count) % count], true);
    }

    /** A tap on grid cell (x, y): its word, or the crossing word when the current one is tapped again. */
    public final void tapCell(int x, int y) {
        if (!interactive || x >= links.length || y >= links[x].length)
            return;
        int first = links[x][y][0];
        int second = links[x][y][1];
        // Tapping a cell where word 3 (orientation 0) crosses word 5: if 3 is current, 5 is
        // chosen, and otherwise 3 is. A cell with only an orientation-1 word picks that word. A
        // cell with no word gives -1 and selects nothing.
        int index = first == -1 || (first == currentIndex && second != -1) ? second : first;
        if (index != -1)
            selectIndex(index, true);
    }

    /** Takes the letters typed into the current word off the grid. */
    public final void clearTyped() {
        for (int i = 0; i < puzzle.answers[currentIndex].length; i++) {
            int x = cellX(currentIndex, i);
            int y = cellY(currentIndex, i);
            // A typed cell shared with a solved crossing word already holds that word's right
            // letter, so it stays.
            boolean solvedCell = (links[x][y][0] != -1 && (solvedMask & (1 << links[x][y][0])) != 0)
                    || (links[x][y][1] != -1 && (solvedMask & (1 << links[x][y][1])) != 0);
            if ((typedMask & (1 << i)) != 0 && !solvedCell)
                playerGrid[x][y] = 0;
        }
        typedMask = 0;
    }

    /** Letter i of the current word typed from the letter buttons; a full word is checked. */
    public final void putLetter(int i, char letter) {
        playerGrid[cellX(currentIndex, i)][cellY(currentIndex, i)] = letter;
        // The typed bit keeps this letter out of getFilledMask and lets clearTyped remove it
        // later.
        typedMask |= 1 << i;
        syncCells();
        crosswordView.invalidate();
        // remaining has already been decremented by the button's tapButton. A wrong full word
        // loses its typed letters, and resetViews frees the buttons again.
        if (inputView.inputBuffer.remaining == 0) {
            if (isFilledCorrectly(currentIndex)) {
                solveWords();
            } else {
                clearTyped();
                resetViews();
            }
        }
    }

    /** Puts an opened letter on the grid; it stays when the word is left. */
    public final void setCell(int x, int y, char letter) {
        // No typed bit is set, so clearTyped keeps this letter and getFilledMask counts it as
        // placed.
        playerGrid[x][y] = letter;
        syncCells();
    }

    /** Fills the current word with its answer (show-answer hint). */
    public final void revealAnswer() {
        // The help window is closed first; an answer that is already solved is left as it is.
        refreshState();
        if ((solvedMask & (1 << currentIndex)) != 0)
            return;
        revealedMask |= 1 << currentIndex;
        fillAnswer(currentIndex);
        solveWords();
    }

    /**
     * Marks every full, right word solved and saves them; then selects the next unsolved word in
     * puzzle.order, or, with all solved, marks the level solved and opens the solved dialog.
     */
    public final void solveWords() {
        typedMask = 0;
        // All words are tested, not only the current one, because the last letter may also
        // complete the crossing words.
        for (int i = 0; i < puzzle.answers.length; i++)
            if ((solvedMask & (1 << i)) == 0 && isFilledCorrectly(i))
                solvedMask |= 1 << i;
        int old = progress();
        boolean allSolved = solvedMask == allWords();
        // Bits 2 and 3 are always set, bit 0 is set once all are solved, and the old low bits are
        // kept otherwise. With words 0 and 2 solved out of 3 and old value 2, this saves 0x50 |
        // 0xC | 2 = 94.
        saveProgress(level, (solvedMask << 4) | 0xC | (allSolved ? 1 : (old & 3)));
        if (allSolved) {
            // Solving a level opens the next one.
            int next = level + 1;
            // The generated level (-1) opens nothing. The next level is opened only if it has no
            // saved value; it is saved as 2 and queued in AppSettings.pendingIds while fewer than
            // 10 are pending.
            if (level >= 0 && ((LevelProgress) ((DelegatingHandler) requestBuilder.preferences).source).get(next) == 0) {
                saveProgress(next, 2);
                if (AppSettings.pendingCount < 10)
                    AppSettings.pendingIds[AppSettings.pendingCount++] = next;
            }
            resetViews();
            // The dialog opens after a 500 ms delay, posted to the page's handler, so the solved
            // grid is drawn first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSolvedDialog();
                }
            }, 500L);
            return;
        }
        int position = 0;
        while (puzzle.order[position] != currentIndex)
            position++;
        // The search starts one step after the current word in puzzle.order and wraps around, so
        // at most one full cycle is checked.
        for (int step = 1; step <= puzzle.order.length; step++) {
            int index = puzzle.order[(position + step) % puzzle.order.length];
            if ((solvedMask & (1 << index)) == 0) {
                selectIndex(index, false);
                return;
            }
        }
    }

    /** Score of the solved dialog: the share of words solved without help. */
    public final float score() {
        int clean = 0;
        for (int i = 0; i < puzzle.answers.length; i++)
            if (attempts[i] == 0 && (revealedMask & (1 << i)) == 0)
                clean++;
        // For example, with 4 words, one of them revealed and none with attempts, the score is 3 /
        // 4 = 0.75.
        return clean / (float) puzzle.answers.length;
    }

    public final void showSolvedDialog() {
        FragmentManager fm = page.getSupportFragmentManager();
        // Returns without showing anything while a dialog is already up, while the fragment state
        // is saved, or while the page is finishing, so a late post cannot add a second dialog.
        if (page.solvedDialog != null || fm.isStateSaved() || page.isFinishing())
            return;
        SolvedDialogFragment dialog = new SolvedDialogFragment();
        dialog.score = score();
        page.solvedDialog = dialog;
        fm.beginTransaction()
                .setCustomAnimations(R.anim.solved_dialog_in, R.anim.solved_dialog_out, 0, 0)
                .add(R.id.activity_crossword_page_rootview, dialog, "solved")
                .commitAllowingStateLoss();
    }

    /** Closes the help window (state 2) and returns to the main state. */
    public final void refreshState() {
        if (state == 2) {
            state = 1;
            if (helpHolder != null && helpHolder.holder != null)
                ((View) helpHolder.holder).setVisibility(View.GONE);
            setInteractive(true);
        }
    }

    /** Grid taps and letter buttons work only while interactive; the overlay shows otherwise. */
    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;
        if (overlayView != null)
            overlayView.setVisibility(interactive ? View.GONE : View.VISIBLE);
    }

    /** Shows the current word: its clue, its letter buttons and its cells. */
    public final void resetViews() {
        char[] answer = puzzle.answers[currentIndex];
        if (questionView != null)
            questionView.setText(puzzle.clues[currentIndex]);
        if (inputView != null) {
            // The order matters: the new letters come first, then every button is freed, the
            // buffer is emptied and its count reset, and only then are the letters already on the
            // grid written back and their buttons greyed one at a time.
            inputView.setLetters(puzzle.grid[currentIndex]);
            inputView.clearLetters();
            InputBuffer buffer = inputView.inputBuffer;
            Arrays.fill(buffer.letters, '\0');
            buffer.remaining = answer.length;
            for (int i = 0; i < answer.length; i++) {
                char letter = playerGrid[cellX(currentIndex, i)][cellY(currentIndex, i)];
                if (letter != 0) {
                    buffer.letters[i] = letter;
                    buffer.remaining--;
                    inputView.markLetterUsed(letter, i);
                }
            }
            syncCells();
            inputView.invalidate();
        }
        if (crosswordView != null)
            crosswordView.invalidate();
    }

    /** The help window's cells follow the current word's letters. */
    public final void syncCells() {
        if (inputView == null)
            return;
        CellState[] cells = inputView.cellStates;
        int length = puzzle.answers[currentIndex].length;
        for (int i = 0; i < cells.length; i++) {
            // All fourteen cells are written, and those past the word's end are cleared and
            // closed.
            char letter = i < length ? playerGrid[cellX(currentIndex, i)][cellY(currentIndex, i)] : 0;
            cells[i].isOpen = letter != 0;
            cells[i].letter = letter;
        }
    }
}
