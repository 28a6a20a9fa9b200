/*
 * Exercises StartPage's level grid, its level taps, the drawer and popup menus and the kept scroll
 * position along the real startup path. Before each test startApp builds the activity, lets Starts
 * finish a first-run migration with no old level and idles until the grid adapter is bound. Tests
 * then read or change the store's DelegatingHandler, whose source holds level progress and whose
 * target holds string values. Intents the page starts are read, and consumed, through its
 * Robolectric shadow, and pause/resume or recreate stands in for leaving and returning.
 */
package startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_en_quick_crosswords.AboutSettings.AboutPageV2;
import com.solmevel.crossword_en_quick_crosswords.CrosswordPage;
import com.solmevel.crossword_en_quick_crosswords.Layouts.V3MenuLayout;
import com.solmevel.crossword_en_quick_crosswords.OtherAppsPage;
import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.StartPage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.config.BuildFlags;
import app.crossword.preload.PuzzleEntry;
import app.grid.levels.BaseGridItemView;
import app.grid.levels.GridAdapter;
import app.storage.LevelProgress;
import app.work.DelegatingHandler;
import app.work.RequestBuilder;
import start.Starts;
import dialogs.CrosswordSolvedDialog;
import settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The level grid and the start page menus, with the app started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    ActivityController<StartPage> controller;
    StartPage page;
    DelegatingHandler store;

    @Before
    public void startApp() throws InterruptedException {
        controller = Robolectric.buildActivity(StartPage.class).setup();
        page = controller.get();
        // waitMigrated finishes the bridge with no old level, so every test starts on a fresh
        // install's default level and set.
        Starts.waitMigrated(() -> page.levelAdapter != null);
        // Lets layout and binding run so cells can be looked up.
        settle();
        store = (DelegatingHandler) RequestBuilder.getInstance(page).preferences;
    }

    void settle() {
        // idleFor advances the looper clock by 100 ms and runs tasks due within it, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the drawer's slide: it moves a step on each drawn frame. */
    void drawFrames() {
        // Any small canvas serves, since drawing is what moves the drawer; 50 frames of 20 ms give
        // one second of clock.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            page.getWindow().getDecorView().draw(canvas);
        }
    }

    BaseGridItemView cell(int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so this throws
        // for cells off screen.
        return (BaseGridItemView) page.levelGrid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Writes only the in-memory progress; the grid shows it after a pause and resume, while a tap
     * reads it at once.
     */
    void setProgress(int level, int value) {
        ((LevelProgress) store.source).put(level, value);
    }

    /** What a started Intent opens: a page of the app, or an action with its address. */
    String started() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one,
        // and null when none is left.
        Intent intent = shadowOf(page).getNextStartedActivity();
        if (intent == null)
            return null;
        // An explicit intent to an app page has no action, so its class name is returned.
        if (intent.getAction() == null)
            return intent.getComponent().getClassName();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()))
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // A SEND intent has no data, so its string ends in "null".
        return intent.getAction() + " " + intent.getDataString();
    }

    /** Records what a cell draws. */
    static final class Recorder extends Canvas {
        final List<Object> drawn = new ArrayList<Object>();

        Recorder() {
            super(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            drawn.add(bitmap);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            drawn.add(bitmap);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            drawn.add(bitmap);
        }
    }

    @Test
    public void gridShowsTheSetsLevelsWithTheFirstRowOpen() {
        GridAdapter adapter = page.levelAdapter;
        int columns = AppSettings.columnCount;
        // lastIndex is one less than the length of the current puzzle entry's offsets array, e.g.
        // 31 offsets give 30.
        assertEquals(((int[]) ((PuzzleEntry) BuildFlags.puzzleEntry.data).offsets).length - 1, adapter.lastIndex);
        // bound cells: the first row open, the next locked, the bonus footer over a whole row
        for (int i = 0; i < columns; i++)
            assertEquals(1, cell(i).state);
        // Position columns is the first cell of the second row.
        assertEquals(0, cell(columns).state);
        assertEquals(4, cell(adapter.footerIndex).state);
        assertEquals(5, cell(adapter.lastIndex).state);
        // The footer's span equals the column count, so it takes a whole row.
        assertEquals(columns, ((GridLayoutManager) page.levelGrid.getLayoutManager())
                .getSpanSizeLookup().getSpanSize(adapter.footerIndex));

        // an open cell shows its number, a locked one the lock
        Recorder open = new Recorder(), locked = new Recorder();
        cell(0).draw(open);
        cell(columns).draw(locked);
        // Cells draw their position plus one: position 0 shows "1", and with 5 columns the locked
        // cell at position 5 shows "6".
        assertTrue(open.drawn.contains("1"));
        assertTrue(locked.drawn.contains(Integer.toString(columns + 1)));
        // Bitmap keeps Object's equals, so contains needs the locked cell to draw the very bitmap
        // held by cell 0's paints.
        Bitmap lock = ((BitmapDrawable) cell(0).paints.lockDrawable).getBitmap();
        assertTrue(locked.drawn.contains(lock));
        assertTrue(!open.drawn.contains(lock));
    }

    @Test
    public void tapOnAnOpenLevelStartsItAndItIsRefreshedOnReturn() {
        // Cell 1 is in the open first row, so the tap starts CrosswordPage at once; -5 marks a
        // missing extra.
        cell(1).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CrosswordPage.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("solmevel.levelToStart", -5));

        // the player solves it and comes back
        setProgress(1, 1);
        // Only pause and resume make the grid pick up the new progress.
        controller.pause().resume();
        settle();
        // State 3 once level 1 has progress 1.
        assertEquals(3, cell(1).state);

        // the bonus footer plays the generated level
        cell(page.levelAdapter.footerIndex).performClick();
        assertEquals(-1, shadowOf(page).getNextStartedActivity().getIntExtra("solmevel.levelToStart", -5));
        controller.pause().resume();
        settle();
        // After returning, the footer keeps state 4.
        assertEquals(4, cell(page.levelAdapter.footerIndex).state);
    }

    @Test
    public void solvedLevelOpensTheDialogWhichPlaysItAgain() {
        // Progress 1 makes the tap open the solved dialog instead of starting the level.
        setProgress(2, 1);
        cell(2).performClick();
        settle();
        // No activity is started for a solved level.
        assertNull(started());
        CrosswordSolvedDialog dialog = (CrosswordSolvedDialog)
                page.getSupportFragmentManager().findFragmentByTag("CrosswordSolved");
        assertEquals(2, dialog.levelId);
        // The dialog works on the page's own store.
        assertSame(page.requestBuilder, dialog.builder);

        // Turning the device recreates the page and the dialog, which keeps its level.
        page = controller.recreate().get();
        settle();
        dialog = (CrosswordSolvedDialog) page.getSupportFragmentManager().findFragmentByTag("CrosswordSolved");
        assertEquals(2, dialog.levelId);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("solmevel.levelToStart", -5));
        // Choosing to replay sets level 2's progress to 2.
        assertEquals(2, ((LevelProgress) store.source).get(2));
    }

    @Test
    public void lockedLevelDoesNothingUntilUnlocked() {
        // columns + 1 is the second cell of the second row, locked at start.
        int level = AppSettings.columnCount + 1;
        cell(level).performClick();
        settle();
        assertNull(started());
        assertNull(page.getSupportFragmentManager().findFragmentByTag("CrosswordSolved"));

        // Progress 2 opens the level, so the next tap starts it without a settle.
        setProgress(level, 2);
        cell(level).performClick();
        assertEquals(level, shadowOf(page).getNextStartedActivity().getIntExtra("solmevel.levelToStart", -5));
    }

    @Test
    public void everyMenuEntryDoesItsAction() {
        // The store page address is built from the app's own package name.
        String store = "android.intent.action.VIEW market://details?id=" + page.getPackageName();
        String share = "android.intent.action.SEND null";
        String feedback = "android.intent.action.SENDTO mailto:support@studio.example";
        // Indexed in the drawer's tag order; the popup reaches these through order below.
        String[] actions = {store, share, feedback, OtherAppsPage.class.getName(), AboutPageV2.class.getName()};

        // drawer: opened by the menu button, rows in tag order, closed by its own button
        page.findViewById(R.id.startpage_menuOpenButton).performClick();
        drawFrames();
        assertTrue(page.drawerLayout.isDrawerOpen(Gravity.LEFT));
        V3MenuLayout menu = page.findViewById(R.id.navigation_drawer_left_menu);
        // Each row's click starts its action at once; started consumes it so the next row is
        // checked alone.
        for (int i = 0; i < 5; i++) {
            menu.labelViews[i].performClick();
            assertEquals(actions[i], started());
        }
        page.findViewById(R.id.startpage_menuCloseButton).performClick();
        drawFrames();
        assertTrue(!page.drawerLayout.isDrawerOpen(Gravity.LEFT));

        // popup: share, other apps, store page, feedback, about
        int[] order = {1, 3, 0, 2, 4};
        for (int i = 0; i < 5; i++) {
            // The popup is opened again on each pass, as each click closes it; top_bar is the
            // anchor view.
            page.OnMenuClick(page.findViewById(R.id.top_bar));
            assertTrue(page.menuPopup.isShowing());
            // levelButtonIds holds the popup's button ids by position.
            page.menuPopup.getContentView().findViewById(StartPage.levelButtonIds[i]).performClick();
            assertEquals(actions[order[i]], started());
            assertTrue(!page.menuPopup.isShowing());
        }
    }

    @Test
    public void scrollPositionSurvivesPauseAndResume() {
        RecyclerView grid = page.levelGrid;
        // The largest scroll offset; it must exceed 10 pixels so half of it moves the list.
        int range = grid.computeVerticalScrollRange() - grid.computeVerticalScrollExtent();
        assertTrue(range > 10);
        grid.scrollBy(0, range / 2);
        settle();
        // top is the first visible child's top edge, which may lie above the list after the
        // scroll.
        int top = grid.getChildAt(0).getTop();
        int first = ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition();
        // Pausing writes LLI, the first visible position, and LLT, its top less the list's top
        // padding, e.g. top 40 with padding 16 gives "24".
        controller.pause();
        assertEquals(Integer.toString(first), store.getValue("LLI"));
        assertEquals(Integer.toString(top - grid.getPaddingTop()), store.getValue("LLT"));

        // the page is built again (as after the process was let go) and shows the same place
        page = Robolectric.buildActivity(StartPage.class).setup().get();
        settle();
        assertEquals(top, page.levelGrid.getChildAt(0).getTop());

        // a position kept by an old version is converted: the first level with progress at or
        // before the estimate
        ((TreeMap) store.target).remove("LLI");
        ((TreeMap) store.target).put("SCROLL_POSITION_v1", "100000");
        // Level 8 is given progress so the conversion lands on it, with the offset reset to 0.
        setProgress(8, 2);
        page.restoreScrollPosition();
        assertEquals("8", store.getValue("LLI"));
        assertEquals("0", store.getValue("LLT"));
    }
}
