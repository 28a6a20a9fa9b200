/*
 * Runs the start screen: a grid of crossword levels, a popup and a drawer menu for choosing grid
 * sizes, and the ad, rating and review prompts shown on return to the screen. onCreate wires the
 * splash and overlay, and onViewAttached builds the grid and restores its scroll position. onPause
 * saves the first visible index and its pixel offset under the keys "LLI" and "LLT", and
 * restoreScrollPosition reads them back. startLevel records the levels it opens in
 * AppSettings.pendingIds, and onResume refreshes only those cells unless AppSettings.scrollPending
 * asks for a full refresh of the visible range. The countdown state for the prompts lives in
 * shared singletons and is advanced once per resume.
 */
package com.solmevel.crossword_en_quick_crosswords;

import app.startup.ActivityHost;
import util.AppActions;
import app.startup.IdAllocator;
import app.startup.SplashExitListener;
import app.startup.GameStateLoader;

import app.grid.levels.GridAdapter;
import app.grid.levels.SpanLookup;
import app.grid.levels.StatefulItem;

import app.crossword.preload.PuzzleEntry;

import app.work.FontHolder;
import app.work.RequestBuilder;
import app.work.DelegatingHandler;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import settings.AdPromptState;
import settings.AppSettings;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import hints.HintState;

import consent.ConsentListener;

import review.ReviewState;

import app.config.BuildFlags;

import network.NetworkMonitor;

import prompts.PromptDialog;

import rating.RatePromptState;

import timing.Clock;

import offers.Thresholds;

import dialogs.CrosswordSolvedDialog;

import app.storage.LevelProgress;

import tracking.Tracker;

import ui.InsetsListener;
import ui.MenuClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_en_quick_crosswords.Layouts.V3MenuLayout;
import com.google.android.gms.internal.ads.Hk;

import app.base.BaseActivity;

import java.util.Locale;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class StartPage
extends BaseActivity
implements ActivityHost
{
    // Popup menu button resource IDs
    public static final int[] levelButtonIds = {
            R.id.startpage_3x3,
            R.id.startpage_5x5,
            R.id.startpage_7x7,
            R.id.startpage_9x9,
            R.id.startpage_11x11
    };

    /**
     * Built around the ad container ID; the same instance goes to the splash exit listener on
     * newer platforms and to attachOverlay in onCreate.
     */
    public final IdAllocator splashHelper =
            new IdAllocator(
                    R.id.ad_container,
                    1,
                    1,
                    0);

    /**
     * Set only at the end of onViewAttached; onResume checks the prompt schedule only after the
     * grid has been built once.
     */
    public boolean initialized = false;

    /**
     * Registered with AdRegistry in onCreate and passed to Thresholds.show, so both use this one
     * instance.
     */
    public final y_2 adCallback
            = new y_2( this, 1 );

    @Override
    public final BaseActivity getActivity()
    {
        // Lets ActivityHost callers reach this screen as a BaseActivity.
        return this;
    }

    @Override
    public final int getLayoutResId()
    { return R.layout.startpage_layout2; }

    public final StartPage self = this;
    public StartPage host         = null;
    public RequestBuilder requestBuilder = null;
    public RecyclerView            levelGrid    = null;
    public GridAdapter   levelAdapter = null;
    public HintState hintState    = null;
    public Hk   scroller     = null;
    public DrawerLayout      drawerLayout = null;
    public PopupWindow menuPopup = null;

    /**
     * Shared by onViewAttached and onResume: both increment it, so its parity counts calls to
     * either method.
     */
    public int resumeCount = 0;

    /**
     * The numeric argument tells the shared listener class which control fired: 0 the menu open
     * button, 1 a popup level button, 2 a drawer label, 3 the menu close button.
     */
    public final MenuClickListener menuClickListener
            = new MenuClickListener(this, 0);

    public final MenuClickListener popupItemListener
            = new MenuClickListener(this, 1);

    public final MenuClickListener drawerItemListener
            = new MenuClickListener(this, 2);

    public final ConsentListener consentCallback
            = new ConsentListener(this);

    /**
     * Builds the popup on first use and keeps it in menuPopup, so later clicks only show it again
     * below the clicked view.
     */
    public void OnMenuClick(View view)
    {
        /* show popup menu */
        if (menuPopup == null)
        {
            LayoutInflater inflater =
                (LayoutInflater) getApplicationContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                        );
            View popup_view =
                inflater.inflate( R.layout.level_popup_layout, null );

            Typeface typeface =
                FontHolder.get( this ).typeface;

            for( int id : levelButtonIds )
            {
                Button button = popup_view.findViewById( id );
                if (button == null)
                    continue;
                button.setOnClickListener( popupItemListener );
                button.setTypeface( typeface );
            }

            // The last argument makes the popup focusable, so it takes input while open.
            menuPopup = new PopupWindow(
                popup_view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            );
            // A background drawable lets the focusable popup close on a touch outside it;
            // transparency leaves the inflated layout's own look unchanged.
            menuPopup.setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT)
            );
        }
        menuPopup.showAsDropDown( view );
    } // OnMenuClick

    @Override
    public final void
    onViewAttached()
    {
        // Applies window insets to the drawer menu through InsetsListener, which receives the menu
        // view as well.
        V3MenuLayout rootLayout =
                findViewById( R.id.navigation_drawer_left_menu );
        if (rootLayout != null)
        {
            InsetsListener listener = new InsetsListener(this,
                    rootLayout);
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, listener);
        }

        drawerLayout =
                findViewById( R.id.navigation_drawer_layout );

        // menu open button
        AppCompatImageButton button;
        button = findViewById( R.id.startpage_menuOpenButton );
        if (button != null)
            button.setOnClickListener(menuClickListener);

        V3MenuLayout leftMenuLayout =
                findViewById(R.id.navigation_drawer_left_menu);
        if (leftMenuLayout != null)
        {
            // findViews must run before labelViews is read; the loop expects exactly five labels
            // and gives each the drawer listener.
            leftMenuLayout.findViews();
            for (int i = 0; i < 5; i++)
                leftMenuLayout.labelViews[i].
                        setOnClickListener(drawerItemListener);
        }

        button = findViewById(R.id.startpage_menuCloseButton);
        if( button != null )
            button.setOnClickListener(new MenuClickListener(this, 3));

        /* set layout according to screen size */
        Resources res             = getResources();
        // The column count comes from a resource that can differ by screen size; it sets the grid
        // span, the free first row in onLevelPicked and the row-to-level conversion in
        // restoreScrollPosition.
        if (res != null)
            AppSettings.columnCount = res.getInteger(R.integer.col_count);

        /* initialize crossword selection grid */
        levelGrid = findViewById(R.id.startpage_levelGrid);

        int spanCount = AppSettings.columnCount;
        // The adapter is kept in levelAdapter so onResume can read cell states from it.
        GridAdapter adapter = this.levelAdapter =
                new GridAdapter(this);

        GridLayoutManager llm = new GridLayoutManager(this, spanCount);
        // The lookup gets the adapter's footer index, copied once here, to decide span sizes.
        GridLayoutManager.SpanSizeLookup lookup =
                new SpanLookup( 1 );
        ((SpanLookup)lookup).footerIndex = adapter.footerIndex;
        llm.setSpanSizeLookup( lookup );

        levelGrid.setLayoutManager( llm );
        levelGrid.setAdapter( adapter );
        // Fixed size tells RecyclerView that content changes will not alter its own size, so item
        // updates skip a full relayout.
        levelGrid.setHasFixedSize( true );
        // no change animations on item updates
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator)
                levelGrid.getItemAnimator();
        // Without change animations, refreshing a cell with notifyItemChanged or setState redraws
        // it in place instead of crossfading.
        if( itemAnimator != null )
            itemAnimator.setSupportsChangeAnimations(false);
        // Gives HintState the grid and the swipe pulse drawable, which is loaded with the grid's
        // context.
        hintState =
            new HintState(
                levelGrid,
                ContextCompat
                    .getDrawable(
                        levelGrid.getContext(),
                        R.drawable.swipe_pulse
                    )
            );

        // everything is ready, restore scroll position
        restoreScrollPosition();

        // Set after the grid exists, so the prompt check in onResume runs only once this method
        // has finished.
        initialized = true;

        // Always stores the new time. A gap of more than 600 Clock units since the last stored
        // time forces the prompt check past its schedule; the same test runs on later resumes.
        long now = Clock.now();
        long elapsed = now - AppSettings.lastPromptTime;
        AppSettings.lastPromptTime = now;
        if (elapsed > 10 * 60)
            showAdPrompt(true);

        // make sure the tracker exists on every other call
        resumeCount++;
        // Because onResume also increments the counter, the null check runs on odd counts across
        // both methods combined.
        if ((resumeCount & 1) == 0)
            return;
        if (Tracker.instance == null)
            Tracker.instance = new Tracker(3);
    } // onViewAttached

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        // getSplashScreen exists only from API 31; the exit listener is set before super.onCreate
        // so it is in place before the splash can end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            getSplashScreen().setOnExitAnimationListener(
                    new SplashExitListener( this, splashHelper ) );

        super.onCreate( savedInstanceState );

        host = this;
        // Holds the preference store and the executor that the scroll save and restore code below
        // relies on.
        this.requestBuilder = RequestBuilder.getInstance( this );

        GlobalApp app = null;
        // When the application is not a GlobalApp, the error page is shown instead of attaching the
        // overlay.
        try {
            // A cast failure is caught and leaves app null, which selects the error page instead
            // of the overlay.
            app = (GlobalApp)getApplication();
        } catch( ClassCastException e ){ app = null; }

        if (app == null)
            BuildFlags.showError( this );
        else
            splashHelper.attachOverlay( this, app );
        // Runs on both branches, so the ad callback is registered even when the error page is
        // shown.
        AdRegistry.register( this, adCallback );
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // The lifecycle ping comes before the grid check, so it is sent even if the view was never
        // attached.
        AppActions.trackLifecycle();

        // Nothing can be saved if onViewAttached never built the grid.
        if( levelGrid == null )
            return;

        // Any failure here, for example a layout manager of another type, is swallowed, and the
        // earlier saved position stays as it was.
        try {
            // get grid layout manager
            GridLayoutManager llm =
                    (GridLayoutManager) levelGrid.getLayoutManager();

            // get grid view
            ViewGroup     gridView = levelGrid;

            // first child view and index of the first visible item
            View firstChild = gridView.getChildAt(0);
            // The index comes from the first visible item, but the offset below comes from child
            // view 0; firstIndex stays -1 when no view exists at that position.
            View firstCompleteChild = llm.findViewByPosition(
                    llm.findFirstVisibleItemPosition()
                                          );
            int firstIndex = -1;
            if( firstCompleteChild != null )
                firstIndex = llm.getPosition(
                    firstCompleteChild);

            // get offset of first child
            int offset = 0;
            if (firstChild != null)
                offset = firstChild.getTop() -
                         levelGrid.getPaddingTop();

            // save scroll position
            if( requestBuilder != null )
            {
                // Each value goes straight into the in-memory map, so restoreScrollPosition can
                // read it at once, and is then written out by a GameStateLoader task on the
                // executor.
                String firstIndexStr = Integer.toString( firstIndex );
                ((TreeMap) ((DelegatingHandler) requestBuilder.preferences).target)
                    .put( "LLI", firstIndexStr );
                ((ThreadPoolExecutor) requestBuilder.context).execute(
                    new GameStateLoader( requestBuilder, "LLI", firstIndexStr, 2 )
                );
                String offsetStr = Integer.toString( offset );
                ((TreeMap) ((DelegatingHandler) requestBuilder.preferences).target)
                    .put( "LLT", offsetStr );
                ((ThreadPoolExecutor) requestBuilder.context).execute(
                    new GameStateLoader( requestBuilder, "LLT", offsetStr, 2 )
                );
            }
        }
        catch( Exception ignored ) {}
    } // onPause

    @Override
    public final void onResume()
    {
        super.onResume();
        // Runs before the later reviewState.maybeShow call and before showAdPrompt, which both
        // read ReviewState.instance.
        ReviewState.init();

        if (levelGrid != null)
        {
            GridLayoutManager layoutManager = (GridLayoutManager)
                    levelGrid.getLayoutManager();
            if (layoutManager != null)
            {
                // Re-reads the column resource, so a configuration change (for example a rotation)
                // updates the span count in place without rebuilding the layout manager.
                int columnCount = getResources().getInteger(R.integer.col_count);
                if (layoutManager.getSpanCount() != columnCount)
                    layoutManager.setSpanCount(columnCount);
            }
        }

        // fix scrolling
        restoreScrollPosition();

        // update level preview data
        final RecyclerView grid = levelGrid;
        final GridAdapter adapter = levelAdapter;

        if( grid != null && adapter != null )
        {
            // A full refresh rebinds the visible range and returns to the top; otherwise only the
            // cells opened from this screen are refreshed.
            if (AppSettings.scrollPending)
            {
                LayoutManager lm;
                lm = grid.getLayoutManager();

                if( lm != null )
                {
                    GridLayoutManager llm =
                        (GridLayoutManager) lm;
                    // get index of visible items
                    int first_index, last_index;
                    // first visible index
                    View     firstCompleteChild =
                    llm.findViewByPosition(
                        llm.findFirstVisibleItemPosition()
                    );
                    // first_index stays -1 when no first visible view exists; the loop then starts
                    // at -1, where findViewHolderForAdapterPosition finds nothing, so that pass is
                    // skipped.
                    first_index = -1;
                    if( firstCompleteChild != null )
                        first_index = lm.getPosition(
                                        firstCompleteChild
                        );
                    // last visible index
                    View lastChild = llm.findViewByPosition(
                        llm.findLastVisibleItemPosition()
                    );
                    // max updated = first+150
                    last_index = Math.min(
                        (lastChild == null)?-1 :
                        lm.getPosition( lastChild ),
                        first_index + 150
                    );
                    // set visible items
                    for( int i = first_index; i <= last_index; ++i )
                    {
                        StatefulItem item = (StatefulItem)
                            grid.findViewHolderForAdapterPosition( i );
                        if( item != null )
                            item.setState( adapter.getCellState( i ) );
                    }
                } // if (lm)

                // Created once for the grid and reused by later resumes.
                if( scroller == null )
                    scroller = new Hk( grid );
                final Hk s = scroller;
                // stop scrolling

                RecyclerView rv = (RecyclerView) s.g;
                // Stops any running fling first, so it cannot override the scrollBy that follows.
                rv.stopScroll();
                // scroll back to the top
                int dx = 0, dy = -rv.getPaddingTop() -
                        s.b();
                rv.scrollBy(dx, dy);
            } // if( scrollPending )
            else
            {
                // Only the first pendingCount slots are valid; positions at or past the footer
                // index are skipped.
                for( int i = 0; i < AppSettings.pendingCount; ++i )
                {
                    int pos = AppSettings.pendingIds[i];
                    if (pos < adapter.footerIndex) {
                        // notifyItemChanged schedules a rebind, and setState updates a holder that
                        // is already on screen right away.
                        adapter.notifyItemChanged(pos);
                        final StatefulItem item =
                            (StatefulItem) grid
                            .findViewHolderForAdapterPosition(pos);
                        if (item != null)
                            item.setState(adapter.getCellState(pos));
                    }
                } // for (updated items)
            } // else
        }

        // reset pending items
        AppSettings.pendingCount = 0;
        // Cleared on every resume, even when the grid is missing, so stale IDs never carry over to
        // the next return.
        AppSettings.scrollPending = false;

        // Unlike onViewAttached, a short gap still runs the check, but showAdPrompt then follows
        // its schedule.
        if (initialized) {
            long now = Clock.now();
            long elapsed = now - AppSettings.lastPromptTime;
            AppSettings.lastPromptTime = now;
            if (elapsed > 10 * 60)
                showAdPrompt(true);
            else
                showAdPrompt(false);
        }

        ReviewState reviewState = ReviewState.instance;
        if( reviewState != null )
            reviewState.maybeShow(this);

        // show rate prompt
        if (RatePromptState.instance == null)
        {
            // Starts with state 0, so nothing happens until other code sets a state.
            RatePromptState created = new RatePromptState();
            created.state = 0;
            created.remaining = 0;
            created.retries = 0;
            created.lastTime = 0L;
            RatePromptState.instance = created;
        }
        RatePromptState rs = RatePromptState.instance;
        if( rs.state != 0 )
        {
            // remaining counts down once per resume; when it drops below zero the prompt is
            // abandoned and the counters are reset to 100 and 5. For example, with remaining 1 the
            // first resume leaves 0 and the second resets.
            if (--rs.remaining < 0)
            {
                rs.state = 0;
                rs.remaining = 100;
                rs.retries = 5;
            }
            else
            {
                long time = Clock.now();
                // If the clock has gone backwards, lastTime is cleared so the 60-unit gap test
                // passes at once.
                if (time < rs.lastTime)
                    rs.lastTime = 0L;
                // Retries are used only when the gap has passed and the device is online; each
                // shown dialog records the time, so attempts are spaced at least 60 units apart.
                if ((time - rs.lastTime) >= 60L &&
                        NetworkMonitor.get(this).isOnline())
                {
                    if (--rs.retries < 0)
                    {
                        rs.state = 0;
                        rs.remaining = 100;
                        rs.retries = 5;
                    }
                    else
                    {
                        rs.lastTime = time;
                        String url;
                        // States 1 and 3 pass "Y", states 2 and 4 pass "N"; states 3 and 4 add
                        // "12" as the second argument, and any other state formats like state 2.
                        switch (rs.state)
                        {
                            case 1:
                                url = String.format(Locale.ENGLISH,
                                                RatePromptState.messageFormat,
                                                "Y", "");
                                break;
                            case 2:
                                url = String.format(Locale.ENGLISH,
                                                RatePromptState.messageFormat,
                                                "N", "");
                                break;
                            case 3:
                                url = String.format(Locale.ENGLISH,
                                                RatePromptState.messageFormat,
                                                "Y", "12");
                                break;
                            case 4:
                                url = String.format(Locale.ENGLISH,
                                                RatePromptState.messageFormat,
                                                "N", "12");
                                break;
                            default:
                                url = String.format(Locale.ENGLISH,
                                                RatePromptState.messageFormat,
                                                "N", "");
                                break;
                        }
                        // The dialog receives the state object, so the result can be written back
                        // into it.
                        PromptDialog.show(this, url, rs);
                    }
                }
            }
        }
        // Follows the same countdown, clock and retry rules as the rate prompt above, with its own
        // counters; state 1 picks the first address and any other nonzero state the second.
        AdPromptState adPrompt = AdPromptState.getInstance();
        if (adPrompt.state != 0)
        {
            if (--adPrompt.remaining < 0)
            {
                adPrompt.state = 0;
                adPrompt.remaining = 100;
                adPrompt.retries = 5;
            }
            else
            {
                long time = Clock.now();
                if (time < adPrompt.lastTime)
                    adPrompt.lastTime = 0L;
                if ((time - adPrompt.lastTime) >= 60L &&
                        NetworkMonitor.get(this).isOnline())
                {
                    if (--adPrompt.retries < 0)
                    {
                        adPrompt.state = 0;
                        adPrompt.remaining = 100;
                        adPrompt.retries = 5;
                    }
                    else
                    {
                        adPrompt.lastTime = time;
                        String url = adPrompt.state == 1
                                ? "http://games.example/android_games/api.php?CAD_EN_Y=1"
                                : "http://games.example/android_games/api.php?CAD_EN_N=1";
                        PromptDialog.show(this, url, adPrompt);
                    }
                }
            }
        }

        // make sure the tracker exists on every other call
        resumeCount++;
        if ((resumeCount & 1) == 0)
            return;
        if (Tracker.instance == null)
            Tracker.instance = new Tracker(3);
    } // onResume

    /**
     * With skipSchedule true the schedule is skipped, and only the stored states decide.
     */
    public final void showAdPrompt(boolean skipSchedule)
    {
        // Does nothing until ReviewState.init has created an instance.
        ReviewState reviewState = ReviewState.instance;
        if (reviewState == null)
            return;
        int item = 0;

        // The low four bits of each state word hold a type, and for type 2 the higher bits of
        // firstState hold a day number.
        int itemType = reviewState.firstState & 15;
        // reset an answer whose day stamp is out of range
        if (itemType == 2)
        {
            // Whole days since the epoch; the stamp stays valid from 14 days before the current
            // day to 360 days after it. For example, at day 20000 a stamp of 19990 is kept and a
            // stamp of 19000 is reset.
            int day = (int) (System.currentTimeMillis() / (1000 * 60 * 60 * 24));
            int value = reviewState.firstState >>> 4;
            if (day < (value - 14) || day > (value + 360))
            {
                // After the reset the first state becomes type 1 and a new prompt time three days
                // ahead is always set.
                reviewState.setFirstState(1, 0);
                reviewState.nextPromptTime = -1L;
                if (reviewState.nextPromptTime < 0)
                    reviewState.setNextPromptTime(Clock.now() + 3 * 24L * 60 * 60);
            }
        }
        // A second type of 2 leaves item 0, so no prompt is shown.
        if ((reviewState.secondState & 15) != 2) {
            // When the second type is 1, the first type is not 2 and no time is scheduled yet, the
            // first three-day wait is scheduled here.
            if ((reviewState.secondState & 15) == 1 &&
                    (reviewState.firstState & 15) != 2 && reviewState.nextPromptTime < 0)
                reviewState.setNextPromptTime(Clock.now() + 3 * 24L * 60 * 60);
            int secondType = reviewState.secondState & 15;
            // Item 1 is chosen when the second type is set and the first is 0; item 2 when both
            // types are 1; any other mix leaves 0.
            if (secondType != 0) {
                int firstType = reviewState.firstState & 15;
                if (firstType == 0)
                    item = 1;
                else if (firstType == 1 && secondType == 1)
                    item = 2;
            }
        }
        // without the flag, wait until the scheduled prompt time
        if (!skipSchedule)
        {
            // A negative time means nothing is scheduled, so no prompt is shown.
            if( reviewState.nextPromptTime < 0 )
                return;
            long now = Clock.now();
            // A time more than three days ahead is cleared to -1, but this call still returns
            // below when now is less than the old stored time.
            if (reviewState.nextPromptTime > 3 * 24L * 60 * 60 + now)
                reviewState.setNextPromptTime(-1L);
            if( now < reviewState.nextPromptTime )
                return;
        }
        // Item 0 means nothing is shown, even when skipSchedule is true.
        if(item != 0) {
            ConstraintLayout splashContainer =
                findViewById( R.id.ad_container );
            Thresholds
            .show(
                this,
                adCallback,
                consentCallback,
                splashContainer,
                item,
                null
            );
        }
    }

    public final void restoreScrollPosition()
    {
        // Needs both the grid and the preference store; onPause fills the store.
        if( levelGrid == null )
            return;
        RequestBuilder requestBuilder = this.requestBuilder;
        if( requestBuilder == null )
            return;

        // -13331 marks a missing value
        int firstIndex;
        String firstIndexStr =
            ((DelegatingHandler) requestBuilder.preferences).getValue( "LLI" );
        // Integer.valueOf throws on a malformed stored value, and nothing in this method catches
        // it.
        if ( firstIndexStr != null )
            firstIndex = Integer.valueOf( firstIndexStr );
        else
        // convert a position saved in the old format
        {
            String oldScrollPosition =
                ((DelegatingHandler) requestBuilder.preferences)
                    .getValue( "SCROLL_POSITION_v1" );
            if( oldScrollPosition != null )
            {
                // The old key stored a pixel scroll distance that must be turned into a level
                // index.
                float oldPosition = Float.valueOf(oldScrollPosition);

                // get estimated old layout columns
                int oldSpan = AppSettings.columnCount;

                // convert old pixel scroll position to number of rows
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                // Width in density-independent units scaled by 1.2, then divided among the columns
                // with gap terms. For example, 1080 px at density 3 gives 360, then 432; with 3
                // columns the row height is 432 / (3.6 + 0.4) = 108, so an old position of 500
                // becomes ceil(4.63) = 5 rows.
                float fullWidth = (int) (metrics.widthPixels / metrics.density);
                fullWidth = fullWidth * 1.2f;
                float elementSize = (float)oldSpan + 0.6f;
                elementSize = fullWidth / (elementSize + ((float)oldSpan - 1f) * 0.2f);
                int oldScrollPos =
                    (int) Math.ceil( oldPosition / elementSize );

                // number of levels
                PuzzleEntry entry = BuildFlags.puzzleEntry;
                // link must run before entry.data is read; the level count is the offset table's
                // length minus two.
                entry.link();
                int levelCount = ((int[]) ((PuzzleEntry) entry.data).offsets).length - 2;

                // estimated first level, limited by the number of levels
                int estimatedScrollPos =
                    Math.min( oldScrollPos * AppSettings.columnCount, levelCount );
                // The search starts up to 6 levels past the estimate and goes down to 12 levels
                // before it; in the example from 21 down to 3, stopping at the first level with a
                // nonzero saved state, such as 10.
                int unlockStartsHere = estimatedScrollPos + 6;
                unlockStartsHere = Math.min( unlockStartsHere, levelCount );
                int stopSearching = Math.max( 0, estimatedScrollPos - 12 );

                LevelProgress fileIn = (LevelProgress)
                    ((DelegatingHandler) requestBuilder.preferences).source;

                // search downwards for a level with a saved state
                while( unlockStartsHere > stopSearching
                    && fileIn.get( unlockStartsHere ) == 0 )
                    --unlockStartsHere;
                // update estimatedScrollPos
                estimatedScrollPos = Math.min(
                                        unlockStartsHere,
                                        estimatedScrollPos
                                     );

                // change index
                firstIndexStr = Integer.toString( estimatedScrollPos );
                ((TreeMap) ((DelegatingHandler) requestBuilder.preferences).target)
                    .put( "LLI", firstIndexStr );
                ((ThreadPoolExecutor) requestBuilder.context).execute(
                    new GameStateLoader( requestBuilder, "LLI", firstIndexStr, 2 )
                );
                // change offset
                firstIndexStr = Integer.toString( 0 );
                ((TreeMap) ((DelegatingHandler) requestBuilder.preferences).target)
                    .put( "LLT", firstIndexStr );
                ((ThreadPoolExecutor) requestBuilder.context).execute(
                    new GameStateLoader( requestBuilder, "LLT", firstIndexStr, 2 )
                );
                firstIndex = estimatedScrollPos;
            } else // !oldPos
                firstIndex = -13331;
        }

        int firstOffset;
        // "LLT" is read again from the store; after a conversion it holds the zero just written.
        String firstOffsetStr =
            ((DelegatingHandler) this.requestBuilder.preferences)
                .getValue( "LLT" );
        if( firstOffsetStr != null )
            firstOffset = Integer.valueOf( firstOffsetStr );
        else
            firstOffset = -13331;
        // if keys are loaded
        if(    firstIndex != -13331
            && firstOffset != -13331 )
        { // access grid view
            GridLayoutManager llm;
            llm = (GridLayoutManager) levelGrid.getLayoutManager();
            // set saved position (this also clears the anchor of a pending saved state)
            llm.scrollToPositionWithOffset( firstIndex, firstOffset );
        }
    }

    public final void onLevelPicked(int levelId)
    {
        RequestBuilder requestBuilder = this.requestBuilder;
        if( requestBuilder == null )
            return;

        // The low two bits of the level's saved state are its progress; a value of 1 means solved.
        int state = ((LevelProgress)
            ((DelegatingHandler) requestBuilder.preferences).source)
            .get( levelId );

        int solvedBits = state & 3;
        boolean isSolved = solvedBits == 1;
        // Level -1 skips the unlock gate; a solved state advances the generator level before it
        // starts.
        if( levelId == -1 ) {
            if (isSolved)
                requestBuilder.advanceGeneratorLevel();

            startLevel(-1);
            return;
        }
        // This overrides the unlock gate only; solvedBits and isSolved were read earlier, so
        // solved levels still open the dialog.
        if( BuildFlags.unlockAll )
            state = 1;
        // The first row, any level with a nonzero saved state, or unlockAll opens a level; a
        // locked level does nothing.
        if(    levelId < AppSettings.columnCount
            || state != 0
            || solvedBits == 2
            || isSolved )
        {
            if( !isSolved )
                startLevel( levelId );
            else {
                FragmentManager fm = getSupportFragmentManager();
                // Showing a dialog after the state is saved would throw, so the tap is ignored
                // then.
                if( !fm.isStateSaved() )
                {
                    CrosswordSolvedDialog dialog =
                            new CrosswordSolvedDialog();
                    dialog.levelId = levelId;
                    dialog.builder= this.requestBuilder;
                    dialog.show( fm, "CrosswordSolved" );
                }
            }
        }
    }

    public final void startLevel( int levelId )
    {
        // At most ten levels are recorded until onResume clears the count; later ones are not
        // refreshed individually.
        if( AppSettings.pendingCount < 10 )
        {
            AppSettings.pendingIds[AppSettings.pendingCount] = levelId;
            ++AppSettings.pendingCount;
        }

        // start the crossword activity
        Intent nextActivity = new
            Intent( this,
                    CrosswordPage.class );
        nextActivity.putExtra("solmevel.levelToStart", levelId);
        // With these flags an existing crossword activity is reused and the activities above it
        // are cleared, instead of stacking a new copy.
        nextActivity.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        startActivity( nextActivity );
    } // startLevel

} // class StartPage
