package app.config;

import android.content.res.Resources;
import android.util.TypedValue;

import app.crossword.preload.PuzzleEntry;

import java.util.TreeSet;

/**
 * App-wide flags and the puzzle set chosen at start-up (StartupController.configure fills the
 * set fields and puzzleEntry).
 */
public final class BuildFlags {
    /** Shows the bonus footer cell (the generated crossword) after the levels. */
    public static boolean bonusEnabled = true;
    /** Opens every level whatever its progress. */
    public static boolean unlockAll = false;

    public static String puzzleSet;
    public static String startSet;
    public static TreeSet<String> puzzleSets;
    public static String shadesFile;
    public static boolean shadesEnabled;
    public static boolean legacyMode;
    /** The loaded puzzle set. */
    public static PuzzleEntry puzzleEntry;

    private BuildFlags() {
    }

    /** The color a theme gives the attribute attr. */
    public static int resolveColor(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        return value.data;
    }

    /** Shows the error page instead of a page that cannot run (the Application is not GlobalApp). */
    public static void showError(android.app.Activity activity) {
        activity.setContentView(com.solmevel.crossword_en_quick_crosswords.R.layout.error_page);
        ((com.solmevel.crossword_en_quick_crosswords.LowFreqCrashes.ErrorPageLayout) activity.findViewById(
                com.solmevel.crossword_en_quick_crosswords.R.id.error_page_layout)).messageResId =
                com.solmevel.crossword_en_quick_crosswords.R.string.error_wrong_version;
    }
}
