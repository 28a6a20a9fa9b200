package app.crossword.preload;

/**
 * An encoded position for a word in a puzzle.
 */
public final class Placement {
    // Initial x position.
    public int startX;

    // Initial y position.
    public int startY;

    // Ending x position.
    public int endX;

    // Ending y position.
    public int endY;

    /**
     * Gets the orientation of the word.
     *
     * @return 0 if the word starts and ends at the same x position, 1 otherwise
     */
    public final int orientation() {
        // A one-letter word has equal start and end x, so it reports 0.
        return startX == endX ? 0 : 1;
    }

}
