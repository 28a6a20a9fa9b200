/*
 * Holds one word's fourteen letter buttons, together with the input buffer and the help cells that
 * CrosswordPuzzle reads and writes. The puzzle sets the letters through resetViews and greys the
 * buttons whose letters are already on the grid. A tap fills the first empty slot of the buffer,
 * marks the button used and hands the letter to the puzzle's putLetter. The button rectangles are
 * laid out only in onSizeChanged, so drawing and hit tests need a measured view.
 */
package com.solmevel.crossword_en_quick_crosswords.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cells.CellState;
import game.CrosswordPuzzle;
import preload.InputBuffer;

import java.util.Arrays;

/**
 * The 14 letter buttons of the selected word (puzzle.grid of the word), in two rows of 7. A tap
 * puts the button's letter in the word's next empty cell; a used button stays grey and '@' marks
 * a removed one.
 */
public class InputButtonsViewV3 extends View {
    public static final int BUTTONS = 14;

    public CrosswordPuzzle crossword = null;
    /**
     * The slots of the current word's letters, and how many are still empty. CrosswordPuzzle
     * refills it in resetViews and checks remaining to tell when the word is full.
     */
    public final InputBuffer inputBuffer = new InputBuffer();
    /**
     * One entry per button index. syncCells in CrosswordPuzzle writes the word's letters into them
     * and closes the entries past the word's end.
     */
    public final CellState[] cellStates = new CellState[BUTTONS];
    public char[] letters = null;
    /**
     * used[b] greys button b and blocks taps on it. It is cleared only through clearLetters.
     */
    public final boolean[] used = new boolean[BUTTONS];
    public final RectF[] buttonRects = new RectF[BUTTONS];
    public final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint usedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InputButtonsViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < BUTTONS; i++) {
            cellStates[i] = new CellState();
            buttonRects[i] = new RectF();
        }
        buttonPaint.setColor(Color.WHITE);
        usedPaint.setColor(Color.parseColor("#D6D6D0"));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setLetters(char[] letters) {
        this.letters = letters;
    }

    public final void clearLetters() {
        Arrays.fill(used, false);
    }

    /**
     * Marks one unused button showing letter as used; the letter sits in cell position of the word.
     * A button that a cell without its right letter still needs stays free (after removed letters
     * the buttons hold only the letters of the cells that were empty).
     */
    public final void markLetterUsed(char letter, int position) {
        // Counts the free buttons that show this letter, then subtracts one for each cell of the
        // word that needs this letter but does not hold it yet. A button is marked only if one is
        // left over. For example, with two 'A' buttons and a word with two 'A' cells of which one
        // is filled, free is 2 - 1 = 1, so one button greys. crossword must be set before this is
        // called.
        int free = 0;
        for (int b = 0; letters != null && b < BUTTONS; b++)
            if (letters[b] == letter && !used[b])
                free++;
        CrosswordPuzzle cw = crossword;
        int word = cw.currentIndex;
        char[] answer = cw.puzzle.answers[word];
        for (int i = 0; i < answer.length; i++)
            if (answer[i] == letter && cw.playerGrid[cw.cellX(word, i)][cw.cellY(word, i)] != letter)
                free--;
        // letters can't be null here, because free stays 0 when it is.
        for (int b = 0; free > 0 && b < BUTTONS; b++) {
            if (letters[b] == letter && !used[b]) {
                used[b] = true;
                return;
            }
        }
    }

    /** Puts the letter of button b into the word's next empty cell. */
    public final void tapButton(int b) {
        CrosswordPuzzle cw = crossword;
        // Empty slots ('\0') and removed buttons ('@') are not drawn, and a tap on them does
        // nothing, even though their rectangles stay laid out.
        if (cw == null || !cw.interactive || letters == null || used[b] || letters[b] == 0 || letters[b] == '@')
            return;
        int length = cw.puzzle.answers[cw.currentIndex].length;
        for (int i = 0; i < length; i++) {
            if (inputBuffer.letters[i] == 0) {
                // remaining is decremented and the button marked before putLetter runs, because
                // putLetter checks remaining == 0 to test the word. A wrong word then calls
                // resetViews, which clears used and rebuilds the buttons from the grid.
                inputBuffer.letters[i] = letters[b];
                inputBuffer.remaining--;
                used[b] = true;
                invalidate();
                cw.putLetter(i, letters[b]);
                return;
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Cells are square and sized to fit both 7 columns and 2 rows; the buttons fill 88% of a
        // cell and are centred in it. For example, w = 700 and h = 180 give cell = min(100, 90) =
        // 90 and left = 35. Button 8 (column 1, row 1) then starts at x = 35 + 90 + 5.4 = 130.4
        // and y = 90 + 5.4 = 95.4.
        float cell = Math.min(w / 7f, h / 2f);
        float side = cell * 0.88f;
        float left = (w - cell * 7) / 2f;
        float top = (h - cell * 2) / 2f;
        for (int b = 0; b < BUTTONS; b++) {
            float x = left + (b % 7) * cell + (cell - side) / 2f;
            float y = top + (b / 7) * cell + (cell - side) / 2f;
            buttonRects[b].set(x, y, x + side, y + side);
        }
        textPaint.setTextSize(side * 0.6f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null)
            return;
        for (int b = 0; b < BUTTONS; b++) {
            char letter = letters[b];
            if (letter == 0 || letter == '@')
                continue;
            RectF r = buttonRects[b];
            float radius = r.width() * 0.15f;
            canvas.drawRoundRect(r, radius, radius, used[b] ? usedPaint : buttonPaint);
            textPaint.setColor(used[b] ? Color.GRAY : Color.BLACK);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Moving the baseline by half of (ascent + descent) puts the glyph's vertical centre
            // at the button's centre.
            canvas.drawText(String.valueOf(letter), r.centerX(), r.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int b = 0; b < BUTTONS; b++) {
                if (buttonRects[b].contains(event.getX(), event.getY())) {
                    performClick();
                    tapButton(b);
                    break;
                }
            }
        }
        // The view always returns true, so it keeps the whole gesture. Only the final ACTION_UP is
        // tested against the buttons, and only the first button that contains the point is tapped.
        return true;
    }
}
