/*
 * Static state read across the app: two feature switches, the puzzle set fields and the loaded
 * entry that start-up fills once, and two helpers for theme colors and the error page. The fields
 * are plain statics with no locking, so the set fields hold values only after configure has run.
 */
package app.config;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;

import app.crossword.preload.PuzzleEntry;

import com.solmevel.crossword_en_quick_crosswords.LowFreqCrashes.ErrorPageLayout;
import com.solmevel.crossword_en_quick_crosswords.R;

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
        // With resolveRefs set, a chain of attribute and color references is followed to the final
        // value, whose data field holds the color int.
        theme.resolveAttribute(attr, value, true);
        return value.data;
    }

    /** Shows the error page instead of a page that cannot run (the Application is not GlobalApp). */
    public static void showError(Activity activity) {
        // The layout must be set first, so that findViewById can find the error layout before its
        // messageResId is set.
        activity.setContentView(R.layout.error_page);
        ((ErrorPageLayout) activity.findViewById(R.id.error_page_layout)).messageResId = R.string.error_wrong_version;
    }
}
