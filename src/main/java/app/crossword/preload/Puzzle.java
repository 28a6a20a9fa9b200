package app.crossword.preload;

import java.util.Random;

/**
 * One built puzzle: parallel arrays indexed by answer number, plus the grid size.
 */
public final class Puzzle {
    public static final int[] letterCounts = new int[26];

    // Clues for this puzzle.
    public String[] clues;

    // Answers for this puzzle.
    public char[][] answers;

    // Markers for the location of the given answers.
    public Placement[] placements;

    // The order for the answers
    public int[] order;

    // Each answer's letters, padded with random letters and shuffled.
    public char[][] grid;

    // True if any answer has eight letters.
    public boolean hasEightLetter;

    // The width of the puzzle.
    public int width;

    // The height of the puzzle.
    public int height;

    /**
     * Seeded in buildPuzzle from the answers, so the same answers always get the same padding and
     * shuffle.
     */
    public Random random;
}
