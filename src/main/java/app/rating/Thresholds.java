/*
 * Maps a shown count to a number of games. Negative counts read as 0, so the first prompt comes
 * after 3 games.
 */
package app.rating;

/**
 * Rate-prompt schedule: how many more solved games pass before the prompt comes again, by how
 * many times it was already shown (the stored "cRC").
 */
public final class Thresholds {
    private static final int[] GAMES = {3, 5, 10, 20, 40};

    private Thresholds() {
    }

    public static int interval(int shownCount) {
        if (shownCount < 0) {
            shownCount = 0;
        }
        // For example, a count of 2 gives 10 games, and a count of 9 is capped at index 4, which
        // gives 40.
        return GAMES[Math.min(shownCount, GAMES.length - 1)];
    }
}
