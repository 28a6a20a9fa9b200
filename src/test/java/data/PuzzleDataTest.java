/*
 * Reads the puzzle sets shipped as assets and checks every level: twelve levels per set, grids
 * within 11 by 11, words of 3 to 8 letters with a clue, matching letters wherever words share a
 * cell, enough crossings, and letter buttons that hold each answer. It also checks that an
 * AssetDataSource returns null from peek after reset.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.crossword.preload.AssetDataSource;
import app.crossword.preload.Placement;
import app.crossword.preload.Puzzle;
import app.crossword.preload.PuzzleEntry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The shipped puzzle sets, read as StartupController.configure reads them.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PuzzleDataTest {

    @Test
    public void everySetHasLevelsWhoseWordsCross() {
        check("shades01.bin", "L1_Q1", "Q1");
        check("shades01.bin", "L2_Q1", "Q1");
        check("shades02.bin", "L3_Quk", "Quk");
    }

    @Test
    public void theRingBufferEmptiesAndStartsOver() {
        AssetDataSource ring = new AssetDataSource(4, 3);
        ring.reset();
        assertNull(ring.peek());
    }

    private static void check(String file, String set, String bank) {
        // The set name is passed twice, with a sorted set of the set and its bank; link() then
        // loads the levels into entry.data.
        PuzzleEntry entry = new PuzzleEntry(RuntimeEnvironment.getApplication().getAssets(), file, set, set,
                new TreeSet<String>(Arrays.asList(set, bank)));
        entry.link();
        PuzzleEntry levels = (PuzzleEntry) entry.data;
        assertNotNull(set, levels);
        // offsets has one entry per level plus one, so the level count is its length minus one.
        int count = ((int[]) levels.offsets).length - 1;
        assertEquals(set, 12, count);
        for (int level = 0; level < count; level++) {
            Puzzle puzzle = levels.buildPuzzle(level);
            String at = set + " level " + level;
            assertTrue(at, puzzle.width <= 11 && puzzle.height <= 11);
            Map<Integer, Character> cells = new HashMap<Integer, Character>();
            int crossings = 0;
            for (int i = 0; i < puzzle.answers.length; i++) {
                char[] answer = puzzle.answers[i];
                Placement p = puzzle.placements[i];
                assertTrue(at, answer.length >= 3 && answer.length <= 8 && !puzzle.clues[i].isEmpty());
                // A straight word spans length − 1 cells on one axis and none on the other, so the
                // two spans sum to length − 1; 5 letters from startX 2 end at endX 6.
                assertEquals(at, answer.length - 1, p.endX - p.startX + p.endY - p.startY);
                for (int k = 0; k < answer.length; k++) {
                    int d = p.orientation();
                    // x advances when orientation is 1 and y when it is 0; the key y * 16 + x is
                    // unique because no coordinate passes 10, and a cell seen before must hold the
                    // same letter and counts as a crossing.
                    Character old = cells.put((p.startY + k * (1 - d)) * 16 + p.startX + k * d, answer[k]);
                    if (old != null) {
                        assertEquals(at, old.charValue(), answer[k]);
                        crossings++;
                    }
                }
                // the letter buttons hold the answer's letters
                char[] buttons = puzzle.grid[i].clone();
                for (char c : answer) {
                    int j = new String(buttons).indexOf(c);
                    assertTrue(at, j >= 0);
                    buttons[j] = 0;
                }
            }
            // a connected criss-cross of n words has at least n - 1 crossings
            assertTrue(at, crossings >= puzzle.answers.length - 1);
        }
    }
}
