/*
 * Parallel static arrays indexed by list row. titles, icons and links must keep the same length
 * and order, because a row reads each array at its own index. alphabet holds the 26 capital
 * letters as chars.
 */
package catalog;

import com.solmevel.crossword_en_quick_crosswords.R;

/** The other apps the other apps page shows (title, icon, store package), and the letters A to Z. */
public final class OtherAppsData {
    public static final int[] titles = {
        R.string.other_apps_title_first,
        R.string.other_apps_title_second
    };
    public static final int[] icons = {
        R.drawable.other_apps_icon_first,
        R.drawable.other_apps_icon_second
    };
    /** Store package names, in the order of titles. */
    public static final String[] links = {
        "com.example.word_search",
        "com.example.number_puzzles"
    };
    public static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
