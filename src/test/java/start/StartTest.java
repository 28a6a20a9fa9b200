/*
 * Drives the app's start under Robolectric in two shapes: a fresh install, where the start page
 * waits on MigrationBridge's WebView page, and a later run, where SavedApp writes a game state
 * before the app starts. On a fresh start the tests act as the page's script, handing values to
 * the bridge with putValue and then finish, and check what the startup code converted. Helpers
 * read the one RequestBuilder store through casts of its fields: the string map and level progress
 * in memory, and the database once its queued writes drain. configure re-runs
 * StartupController.configure on chosen values, so it must follow migrationStore.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.bridge.MigrationBridge;
import app.config.BuildFlags;
import app.migration.LevelDetector;
import app.startup.StartupController;
import app.storage.GameStateDbHelper;
import app.storage.LevelProgress;
import app.work.DelegatingHandler;
import app.work.RequestBuilder;

import com.solmevel.crossword_en_quick_crosswords.GlobalApp;
import com.solmevel.crossword_en_quick_crosswords.StartPage;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import settings.AppSettings;

/** The app's start, first run (migration page) and later runs ("2Q" saved). */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class StartTest {

    /** A later start: the game state of an earlier run is on disk. */
    public static class SavedApp extends FreshApp {
        /**
         * Runs before the Application's onCreate, so the saved state is on disk before the app
         * starts reading it; super must come first because the database helper needs the attached
         * base context.
         */
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            SQLiteDatabase db = new GameStateDbHelper(this, "game_state_js.db", null, 1).getWritableDatabase();
            // A "2Q" of "1" makes this a later run and picks the L1_Q1 set; the saved consent
            // value 3 still leaves cNPA unset in the later-run test.
            String[][] strings = {{"2Q", "1"}, {"cTOS", "y"}, {"AdConsentPref", "3"}};
            for (String[] s : strings) {
                ContentValues v = new ContentValues();
                v.put("_ID", s[0]);
                v.put("VALUE", s[1]);
                db.insert("str_str_cache", null, v);
            }
            // Level 0's progress row, read back as 1 by progress(0).
            ContentValues v = new ContentValues();
            v.put("_ID", 0);
            v.put("VALUE", 1);
            db.insert("int_int_cache", null, v);
            // Closes the helper's connection before the app opens the same file itself.
            db.close();
        }
    }

    /**
     * The cast holds only while the configured application class is a GlobalApp, as FreshApp and
     * SavedApp must be.
     */
    static GlobalApp app() {
        return (GlobalApp) RuntimeEnvironment.getApplication();
    }

    static RequestBuilder store() {
        return RequestBuilder.getInstance(app());
    }

    /**
     * A null result means the key is not in the store, which the tests assert for removed or
     * never-set keys.
     */
    static String value(String key) {
        return ((DelegatingHandler) store().preferences).getValue(key);
    }

    /**
     * Reads the in-memory progress, which can differ from the database until the store's queued
     * writes run; savedProgress reads the disk copy.
     */
    static int progress(int level) {
        return ((LevelProgress) ((DelegatingHandler) store().preferences).source).get(level);
    }

    static int savedProgress(int level) throws Exception {
        // Waits for queued writes first, or the row could still be missing or stale.
        Starts.drain(store());
        Cursor c = ((SQLiteDatabase) store().items).rawQuery(
                "SELECT VALUE FROM int_int_cache WHERE _ID = ?", new String[] {Integer.toString(level)});
        try {
            // Gives -99 when no row matches, a value no test expects, so a missing write fails the
            // comparison.
            return c.moveToFirst() ? c.getInt(0) : -99;
        } finally {
            // Closed on both paths so no cursor is left open on the store's database.
            c.close();
        }
    }

    @Test
    public void firstRunMigratesThroughTheBridgeThenShowsTheStartPage() throws Exception {
        // setup() runs create, start and resume; on a fresh install this starts the migration page
        // instead of the level grid.
        final StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        // The bridge is published from startup work, so the test idles the looper until it
        // appears.
        Starts.waitFor(() -> MigrationBridge.active != null);
        MigrationBridge bridge = MigrationBridge.active;
        assertEquals("file:///android_asset/migration/migrate_from_cordova.html",
                shadowOf(bridge.webView).getLastLoadedUrl());
        // The page's script reaches the bridge under this name, so the registered interface must
        // be that same object.
        assertSame(bridge, shadowOf(bridge.webView).getJavascriptInterface("JsToJavaMigration"));
        // While migrating, the logo is still shown and the start page layout is not attached.
        assertFalse(Starts.attached(page));

        // The page's script: every localStorage value, then the old build's level.
        bridge.putValue("GeneratorLevel", "7");
        bridge.putValue("done13331", "21");
        bridge.putValue("level13331", "3");
        bridge.putValue("AdConsentPref", "3");
        // finish hands over the old build's level, which becomes "2Q"; the wait below covers the
        // work it sets off.
        bridge.finish("3");
        Starts.waitFor(() -> Starts.attached(page));

        assertEquals("3", value("2Q"));
        // Level 3 selects the L3_Quk puzzle set and the shades02.bin file.
        assertEquals("L3_Quk", BuildFlags.puzzleSet);
        assertEquals("shades02.bin", BuildFlags.shadesFile);
        // done 21 keeps its low 4 bits (5) and level 3 is shifted up by 4: 5 + 48.
        assertEquals(53, progress(-1));
        // The same 53 reached the database row for level -1.
        assertEquals(53, savedProgress(-1));
        // AdConsentPref 3 becomes cNPA "Y" and turns on non-personalized ads.
        assertEquals("Y", value("cNPA"));
        assertTrue(AppSettings.nonPersonalizedAds);
        // Once migration is done the bridge clears its active reference.
        Starts.waitFor(() -> MigrationBridge.active == null);
    }

    /**
     * Overrides the class's application so this run starts with SavedApp's rows.
     */
    @Test
    @Config(application = SavedApp.class)
    public void laterRunReadsSavedLevelAndShowsTheStartPage() throws Exception {
        final StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        Starts.waitFor(() -> Starts.attached(page));
        // A saved "2Q" skips the migration page entirely.
        assertNull(MigrationBridge.active);
        assertEquals("L1_Q1", BuildFlags.puzzleSet);
        // Level 0's progress 1 comes from SavedApp's int_int_cache row.
        assertEquals(1, progress(0));
        assertFalse(AppSettings.freshInstall); // a game state was saved
        // Old values are converted only on the run that had no "2Q".
        assertNull(value("cNPA"));
        // So the saved AdConsentPref of 3 leaves non-personalized ads off.
        assertFalse(AppSettings.nonPersonalizedAds);
    }

    /** The first run's store, empty, as the migration page finds it. */
    static RequestBuilder migrationStore() throws Exception {
        // Waiting for the bridge makes sure startup has reached the migration page before a test
        // replaces the store's values.
        Starts.waitFor(() -> MigrationBridge.active != null);
        return store();
    }

    static void configure(String level, String... pairs) {
        RequestBuilder store = store();
        // The string values live in a raw TreeMap behind the handler; only these are cleared, not
        // the level progress, so progress from an earlier call carries over.
        TreeMap values = (TreeMap) ((DelegatingHandler) store.preferences).target;
        values.clear();
        // pairs alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on the
        // last pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2)
            values.put(pairs[i], pairs[i + 1]);
        // level may be null, as one test passes to check the fallback set.
        app().startupController.configure(app(), level, store);
    }

    @Test
    public void oldGeneratorLevelAndAdConsentAreConverted() throws Exception {
        migrationStore();
        configure("2", "GeneratorLevel", "1", "done13331", "21");
        // Without level13331, done 21 is kept whole rather than cut to its low 4 bits.
        assertEquals(21, progress(-1));
        configure("2", "GeneratorLevel", "1", "level13331", "2");
        // level13331 of 2 alone gives 2 shifted up by 4: 32.
        assertEquals(32, progress(-1));
        assertEquals(32, savedProgress(-1));
        configure("2", "done13331", "9");
        // Without GeneratorLevel, done 9 is not applied, and 32 stays because configure clears
        // only the string values.
        assertEquals(32, progress(-1));

        configure("2", "AdConsentPref", "2");
        // Consent 2 sets cTOS to "y" but not cNPA.
        assertEquals("y", value("cTOS"));
        assertNull(value("cNPA"));
        assertFalse(AppSettings.nonPersonalizedAds);
        configure("2", "AdConsentPref", "3");
        assertEquals("Y", value("cNPA"));
        assertTrue(AppSettings.nonPersonalizedAds);
        // Since configure cleared the map first, a null cTOS means consent 4 sets none.
        configure("2", "AdConsentPref", "4");
        assertNull(value("cTOS"));
    }

    @Test
    public void levelPicksThePuzzleSetAndTheRatePrompt() throws Exception {
        RequestBuilder store = migrationStore();
        // With nothing stored and the default test locale, the detected level is "2".
        assertEquals("2", LevelDetector.detect(store));
        configure("1", "cCG", "4");
        assertEquals("L1_Q1", BuildFlags.puzzleSet);
        assertEquals("1", value("2Q"));
        // Level 1 sets the rate prompt keys cRC and cNR, the latter counted from cCG.
        assertEquals("2", value("cRC"));
        assertEquals("14", value("cNR")); // interval(2) = 10 games after cCG
        assertNotNull(BuildFlags.puzzleEntry);

        // With the rate dialog closed for good in the old build, cRD becomes "Y" and no cRC is
        // set.
        configure("3", "CLOSED_RATE_DIALOG_4EVR", "1");
        assertEquals("L3_Quk", BuildFlags.puzzleSet);
        assertEquals("Y", value("cRD"));
        assertNull(value("cRC"));

        // With no level, the L2 set is chosen, matching the level detect gave above.
        configure(null);
        assertEquals("L2_Q1", BuildFlags.puzzleSet);
        assertNull(value("cRC"));
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void ukDeviceWithoutOldLevelGetsTheUkSet() throws Exception {
        migrationStore();
        // Finished with no old level, the UK device gets level 3; the values are checked straight
        // away with no looper idle.
        MigrationBridge.active.finish(null);
        assertEquals("3", value("2Q"));
        assertEquals("L3_Quk", BuildFlags.puzzleSet);
    }
}
