/*
 * Runs one crossword screen. onViewAttached builds a CrosswordPuzzle from the level extra, where
 * -1 marks a generated crossword, and links the grid, input, question and help views to it. It
 * then picks the first word and advances the stored game counters. The public methods taking a
 * View act as click handlers: they read and change the puzzle's shared state (state 1 before a
 * hint or the list opens, 2 help window, 3 question list; currentIndex; solvedMask) and then
 * invalidate what they changed. pageState and questionListFragment track the clue list fragment,
 * and solvedDialog with its dialogState decides what each end-screen control does.
 */
package com.solmevel.crossword_en_quick_crosswords;

import letters.LetterTileProvider;
import timing.Clock;

import app.startup.ActivityHost;
import app.startup.IdAllocator;
import app.startup.SplashExitListener;

import preload.InputBuffer;
import app.crossword.preload.Placement;
import app.crossword.preload.Puzzle;

import app.work.DelegatingHandler;
import app.work.FontHolder;
import app.work.RequestBuilder;

import tracking.ResumeNotifier;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.grid.levels.ItemClickListener;

import com.solmevel.crossword_en_quick_crosswords.Layouts.HelpWindowLayout;
import com.solmevel.crossword_en_quick_crosswords.Layouts.V3CrosswordPageLayout;
import com.solmevel.crossword_en_quick_crosswords.Views.CrosswordView;
import com.solmevel.crossword_en_quick_crosswords.Views.HelpWindowCellsView;
import com.solmevel.crossword_en_quick_crosswords.Views.InputButtonsViewV3;
import com.solmevel.crossword_en_quick_crosswords.Views.QuestionView;

import game.CrosswordPuzzle;

import questions.AppsAdapter;

import app.config.BuildFlags;

import catalog.OtherAppsData;

import display.HelpAnimationListener;
import display.ScreenMetrics;

import ads.AdGate;

import settings.AppSettings;

import util.AppActions;

import cells.CellState;

import app.base.BaseActivity;

import java.util.Arrays;

import ui.HintButtonListener;
import ui.RecyclerListFragment;
import ui.SolvedDialogFragment;
import ui.ZoomTouchListener;

public class CrosswordPage extends BaseActivity implements ActivityHost {

    /**
     * Built around the root view id; onCreate hands it to the splash exit listener on newer
     * platforms and to attachOverlay once the application is known.
     */
    public final IdAllocator idAllocator = new IdAllocator(R.id.activity_crossword_page_rootview, 2, 3, 0);
    /**
     * Created with the activity, so it posts to the looper of the thread that constructs the
     * activity; the puzzle receives it in onViewAttached.
     */
    public final Handler handler = new Handler();

    /**
     * Null until onViewAttached runs, so every handler that uses it checks for null first.
     */
    public CrosswordPuzzle crossword = null;
    /**
     * Set in onViewAttached, and true only when the level extra is -1.
     */
    public boolean playingGeneratedCrossword = false;
    /**
     * Non-null while the end-of-game dialog is shown. CloseGameEndWindow clears it, which turns
     * the other end-screen handlers into no-ops.
     */
    public SolvedDialogFragment solvedDialog = null;
    public int pageState = 1; // 1 - main, 2 - questions
    /**
     * Created on the first OpenQuestionList and reused afterwards; closeQuestionList takes it off
     * the screen but keeps the instance.
     */
    public RecyclerListFragment questionListFragment = null;

    /**
     * Removes the end dialog with its exit animation. commitAllowingStateLoss lets this run even
     * after the activity state was saved, and nulling the field makes repeated calls return at
     * once.
     */
    public void CloseGameEndWindow(View view) {
        if (solvedDialog == null)
            return;

        FragmentManager fm = fragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.solved_dialog_in, R.anim.solved_dialog_out, 0, 0);
        ft.remove(solvedDialog);
        ft.commitAllowingStateLoss();
        solvedDialog = null;
    }

    /**
     * dialogState 3 pushes cNAT to now + 420 and opens the store page for the first entry of
     * OtherAppsData.links. State 2 also stores cRD as Y and opens the store page for this app's
     * package name. Both branches set shouldRate on the dialog, and state 1 does nothing here.
     */
    public void GameEndImageClick(View view) {
        if (solvedDialog == null)
            return;

        if (solvedDialog.dialogState == 3) {
            AppSettings settings = AppSettings.get(CrosswordPage.this);
            long nextAdTime = Clock.now() + 420;
            ((RequestBuilder) settings.holder).putValue("cNAT", Long.toString(nextAdTime));
            solvedDialog.shouldRate = true;
            AppActions.openStorePage(CrosswordPage.this, OtherAppsData.links[0]);
        } else if (solvedDialog.dialogState == 2) {
            AppSettings settings = AppSettings.get(CrosswordPage.this);
            ((RequestBuilder) settings.holder).putValue("cRD", "Y");
            long nextAdTime = Clock.now() + 420;
            ((RequestBuilder) settings.holder).putValue("cNAT", Long.toString(nextAdTime));
            solvedDialog.shouldRate = true;
            AppActions.openStorePage(CrosswordPage.this, "com.solmevel.crossword_en_quick_crosswords");
        }
    }

    /**
     * Shared by the back key, through onKeyDown, and by back buttons. With the help window open
     * (state 2), it hands off to refreshState and stops. With the clue list open (state 3), it
     * returns to state 1, resets the views and closes the list through crossword.page. Only when
     * neither is open does the activity go back.
     */
    public void GoBack(View view) {
        if (crossword != null && crossword.state == 2) {
            crossword.refreshState();
            return;
        }
        if (crossword != null && crossword.state == 3) {
            crossword.state = 1;
            crossword.resetViews();
            crossword.page.closeQuestionList();
            return;
        }
        onBackPressed();
    }

    /**
     * Advances the stored generator level first, closes the dialog and the list, and only then
     * lets recreate() rebuild the activity, so the level change is already stored when the new
     * instance starts.
     */
    public void NewRandomCrossword(View view) {
        RequestBuilder.getInstance(CrosswordPage.this).advanceGeneratorLevel();
        CloseGameEndWindow(view);
        closeQuestionList();
        recreate();
    }

    /**
     * dialogState 1 and 3 open feedback and 2 opens the rating flow; any other state, or no
     * dialog, does nothing.
     */
    public void OnClickGameEndBottomText(View view) {
        if (solvedDialog == null)
            return;

        if (solvedDialog.dialogState == 3) {
            OnContactUs(null);
        } else if (solvedDialog.dialogState == 1) {
            OnContactUs(null);
        } else if (solvedDialog.dialogState == 2) {
            AppActions.rateApp(CrosswordPage.this);
        }
    }

    /**
     * dialogState 1 and 3 open the rating flow. State 2 does the same as GameEndImageClick in
     * state 2: it stores cRD and cNAT, sets shouldRate and opens this app's store page.
     */
    public void OnClickOnEndScreenButton(View view) {
        if (solvedDialog == null)
            return;

        if (solvedDialog.dialogState == 3) {
            AppActions.rateApp(CrosswordPage.this);
        } else if (solvedDialog.dialogState == 1) {
            AppActions.rateApp(CrosswordPage.this);
        } else if (solvedDialog.dialogState == 2) {
            AppSettings settings = AppSettings.get(CrosswordPage.this);
            ((RequestBuilder) settings.holder).putValue("cRD", "Y");
            long nextAdTime = Clock.now() + 420;
            ((RequestBuilder) settings.holder).putValue("cNAT", Long.toString(nextAdTime));
            solvedDialog.shouldRate = true;
            AppActions.openStorePage(CrosswordPage.this, "com.solmevel.crossword_en_quick_crosswords");
        }
    }

    public void OnContactUs(View view) {
        AppActions.sendFeedback(CrosswordPage.this);
    }

    public void OnOpenShareDialog(View view) {
        AppActions.shareApp(CrosswordPage.this);
    }

    /**
     * Fills the selected cell of the current word with its answer letter, then rebuilds the input
     * letters. refreshState runs first, and a solved word is left alone; solvedMask holds one bit
     * per word index, so this test covers indexes 0 to 31.
     */
    public void OnRequestOpenLetter(View view) {
        if (crossword != null) {
            crossword.refreshState();
            if ((crossword.solvedMask & (1 << crossword.currentIndex)) != 0) {
                return;
            }
            Puzzle puzzle = crossword.puzzle;
            Placement placement = puzzle.placements[crossword.currentIndex];
            // letterIndex comes from the help window's cell selection, so it must stay below the
            // answer length.
            int letterIndex = ((HelpWindowLayout) crossword.helpHolder.holder).cellsView.selectedIndex;
            int startX = placement.startX;
            int endX = placement.endX;
            // When startX equals endX, the letter index moves along y instead of x. Example:
            // startX 2, endX 6, startY 4, endY 4 and letterIndex 3 give cell (5, 4).
            int cellStartX = startX + (startX == endX ? 0 : letterIndex);
            int startY = placement.startY;
            int endY = placement.endY;
            int cellStartY = startY + (startY == endY ? 0 : letterIndex);

            // Counts empty cells (playerGrid value 0) across the placement. With none left nothing
            // happens. With exactly one left, revealAnswer finishes the word instead of placing a
            // single letter and counting an attempt.
            int emptyCount = 0;
            for (int x = startX; x <= endX; x++) {
                for (int y = startY; y <= endY; y++) {
                    if (crossword.playerGrid[x][y] == 0) {
                        emptyCount++;
                    }
                }
            }
            if (emptyCount == 0)
                return;
            if (emptyCount == 1) {
                crossword.revealAnswer();
                return;
            }
            // Each revealed letter counts as one attempt on this word.
            crossword.attempts[crossword.currentIndex]++;

            crossword.setCell(
                    cellStartX,
                    cellStartY,
                    puzzle.answers[crossword.currentIndex][letterIndex]);

            crossword.crosswordView.invalidate();
            int filledMask = crossword.getFilledMask();
            char[] answerWord = crossword.puzzle.answers[crossword.currentIndex];

            // The input view is rebuilt from getFilledMask: each filled position i marks answer
            // letter i as used at index i.
            crossword.inputView.clearLetters();
            for (int i = 0; i < answerWord.length; i++) {
                if ((filledMask & (1 << i)) != 0) {
                    crossword.inputView.markLetterUsed(answerWord[i], i);
                }
            }

            // Letters already placed on the grid are kept out of the input buffer
            InputBuffer buffer = crossword.inputView.inputBuffer;
            // remaining starts at the word length and drops by one per filled position, while
            // letters keeps each filled letter at its index and '\0' elsewhere. Example: a
            // five-letter word with filledMask 0b00101 leaves letters 0 and 2 set and remaining at
            // 3.
            buffer.remaining = answerWord.length;
            Arrays.fill(buffer.letters, '\0');
            for (int i = 0; i < answerWord.length; i++) {
                if ((filledMask & (1 << i)) != 0) {
                    buffer.letters[i] = answerWord[i];
                    buffer.remaining--;
                }
            }
            crossword.inputView.invalidate();
        }
    }

    /**
     * Marks as '@' every input letter of the current word that no empty cell needs. It then sets
     * the word's revealedMask bit and redraws the input. As in OnRequestOpenLetter, solved words
     * are skipped after refreshState.
     */
    public void OnRequestRemoveLetters(View view) {
        if (crossword != null) {
            crossword.refreshState();
            if ((crossword.solvedMask & (1 << crossword.currentIndex)) != 0) {
                return;
            }
            int filledMask = crossword.getFilledMask();
            Puzzle puzzle = crossword.puzzle;
            // Puzzle.letterCounts is a shared static array, so it is zeroed before each use.
            // Indexing by letter - 'A' expects answer letters from uppercase A to Z.
            int[] letterCounts = Puzzle.letterCounts;
            Arrays.fill(letterCounts, 0);
            char[] answerWord = puzzle.answers[crossword.currentIndex];

            // Only positions whose filledMask bit is clear add to the needed counts.
            for (int i = 0; i < answerWord.length; i++) {
                if ((filledMask & (1 << i)) != 0) {
                    continue;
                }

                char letter = answerWord[i];
                letterCounts[letter - 'A']++;
            }

            // Every input letter that is not needed for the missing cells is marked as removed
            for (int i = 0; i < puzzle.grid[crossword.currentIndex].length; i++) {
                char inputLetter = puzzle.grid[crossword.currentIndex][i];
                // '@' entries, as written below, and 0 entries are skipped, so calling again with
                // the same filled cells marks nothing more.
                if (inputLetter == '@' || inputLetter == 0) {
                    continue;
                }
                // Each input letter consumes one needed count, and once a letter's count is used
                // up, further copies become '@'. Example: answer CAT with C placed needs A and T
                // once, so input A, T, T, X keeps A and the first T and turns the second T and X
                // into '@'.
                int currentCount = letterCounts[inputLetter - 'A'];
                if (currentCount > 0) {
                    currentCount--;
                    letterCounts[inputLetter - 'A'] = currentCount;
                } else {
                    puzzle.grid[crossword.currentIndex][i] = '@';
                }
            }
            // Sets this word's bit; like solvedMask, the mask has one bit per word index.
            crossword.revealedMask |= 1 << crossword.currentIndex;

            crossword.inputView.clearLetters();
            crossword.inputView.setLetters(
                    crossword.puzzle.grid[crossword.currentIndex]);
            crossword.inputView.invalidate();
        }
    }

    public void OnRequestShowAnswer(View view) {
        if (crossword != null) {
            crossword.revealAnswer();
        }
    }

    /**
     * Counts a hint use for an unsolved word and may advance the hint counters. Then, if the board
     * is in state 1, it fills and shows the help window for the current word. The counting block
     * runs whatever the state is.
     */
    public void OnUseHint(View view) {

        if (crossword != null) {
            boolean isSolvedWord = (crossword.solvedMask & (1 << crossword.currentIndex)) != 0;

            if (!isSolvedWord) {
                RequestBuilder counters = RequestBuilder.getInstance(CrosswordPage.this);
                AppSettings settings = AppSettings.get(CrosswordPage.this);
                // cHOC rises on every call for an unsolved word and is written through the
                // counters instance.
                int hintCount = counters.getIntValue("cHOC", 0);
                hintCount++;
                counters.putValue("cHOC", Integer.toString(hintCount));

                // Moves the hint counters forward once enough hints were used and the stored times have passed
                long now = Clock.now();
                RequestBuilder store = (RequestBuilder) settings.holder;
                // The step needs all three: cHOC above cNHA (default 6), now past both cNAT and
                // cNHAT (each defaulting to installTime + 420), and AdGate.canShow. Example: cHOC
                // 7 against cNHA 6 gives hintsOver 1.
                int hintsOver = hintCount - store.getIntValue("cNHA", 6);
                String nextAdTime = ((DelegatingHandler) store.preferences).getValue("cNAT");
                long adTime = nextAdTime == null ? AppSettings.installTime + 420 : Long.parseLong(nextAdTime);
                String nextHintAdTime = ((DelegatingHandler) store.preferences).getValue("cNHAT");
                long sinceAllowed = now - Math.max(adTime,
                        nextHintAdTime == null ? AppSettings.installTime + 420 : Long.parseLong(nextHintAdTime));
                if (hintsOver > 0 && sinceAllowed > 0L && AdGate.canShow(CrosswordPage.this)) {
                    // Both stored times move to now + 420, and cNHA becomes the cHOC read from
                    // store plus 5, so the count has to pass that value before the next step.
                    long nextTime = Clock.now() + 420;
                    int nextHintCount = store.getIntValue("cHOC", 0) + 5;
                    store.putValue("cNHAT", Long.toString(nextTime));
                    store.putValue("cNAT", Long.toString(nextTime));
                    store.putValue("cNHA", Integer.toString(nextHintCount));
                }
            }
        }

        // Opens only from state 1 and switches to state 2, which GoBack checks.
        if (crossword != null && crossword.state == 1) {
            crossword.state = 2;

            String wordHint = crossword.puzzle.clues[crossword.currentIndex];
            Placement placement = crossword.puzzle.placements[crossword.currentIndex];
            CellState[] cells = crossword.inputView.cellStates;
            LetterTileProvider tileProvider = crossword.crosswordView.tileBitmaps;

            HelpWindowLayout layout = (HelpWindowLayout) crossword.helpHolder.holder;
            layout.helpModel = crossword.requestBuilder;
            layout.titleView.setText(wordHint);

            // Ends are inclusive, so a placement from startX 2 to endX 6 on one row gives
            // cellCount 5.
            int width = placement.endX - placement.startX;
            int height = placement.endY - placement.startY;

            HelpWindowCellsView cellsView = layout.cellsView;
            cellsView.placement = placement;
            cellsView.cells = cells;
            cellsView.letterRenderer = tileProvider;
            cellsView.cellCount = Math.max(width, height) + 1;
            cellsView.selectedIndex = 0;

            // Selection starts at the first cell for which isCellEmpty is true, or stays at 0 if
            // none is.
            for (int i = 0; i < cellsView.cellCount; i++) {
                if (cellsView.isCellEmpty(i)) {
                    cellsView.selectedIndex = i;
                    break;
                }
            }

            // The icon is pending only while no cHAND value is stored.
            boolean indicatorHidden = ((DelegatingHandler) layout.helpModel.preferences).getValue("cHAND") != null;
            layout.pending = !indicatorHidden;
            layout.iconView.setVisibility(layout.pending ? View.VISIBLE : View.GONE);
            // When lastWidth is positive, the title is re-measured with exactly titleWidth and at
            // most lastHeight, because its text just changed, and the layout is redrawn.
            if (layout.lastWidth > 0) {
                layout.titleView.measure(
                        View.MeasureSpec.makeMeasureSpec(layout.titleWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(layout.lastHeight, View.MeasureSpec.AT_MOST));
                layout.invalidate();
            }

            boolean wordSolved = (crossword.solvedMask & (1 << crossword.currentIndex)) != 0;

            // A solved word shows bodyView and hides the three hint buttons; an unsolved word
            // shows the buttons instead.
            if (wordSolved) {
                layout.bodyView.setVisibility(View.VISIBLE);
                layout.firstButton.setVisibility(View.GONE);
                layout.secondButton.setVisibility(View.GONE);
                layout.thirdButton.setVisibility(View.GONE);
            } else {
                layout.bodyView.setVisibility(View.GONE);
                layout.firstButton.setVisibility(View.VISIBLE);
                layout.secondButton.setVisibility(View.VISIBLE);
                layout.thirdButton.setVisibility(View.VISIBLE);
            }

            // Board input stays off while the help window is up; OpenQuestionList turns it back
            // on.
            crossword.setInteractive(false);

            layout.setVisibility(View.VISIBLE);
            if (layout.cellsView != null) {
                layout.cellsView.invalidate();
            }
            // When more than one cell is empty, cHAND is stored so the indicator fades in only
            // once. The early return skips the hiding step below.
            if (layout.pending && layout.iconView != null) {
                int emptyCount = 0;
                if (layout.cellsView != null) {
                    for (int i = 0; i < layout.cellsView.cellCount; i++) {
                        if (layout.cellsView.isCellEmpty(i)) {
                            emptyCount++;
                            if (emptyCount > 1) {
                                layout.pending = false;
                                if (layout.helpModel != null) {
                                    layout.helpModel.putValue("cHAND", "y");
                                }
                                layout.iconView.setAlpha(0f);
                                layout.iconView.animate()
                                        .alpha(1f)
                                        .setStartDelay(1000L)
                                        .setDuration(200L)
                                        .setListener(new HelpAnimationListener(layout));
                                return;
                            }
                        }
                    }
                }
            }
            // Reached with no pending icon, or with at most one empty cell. A pending icon stays
            // laid out but transparent, and since cHAND is not stored a later hint can still show
            // it; otherwise the icon is removed from layout.
            if (layout.iconView != null) {
                if (layout.pending) {
                    layout.iconView.setAlpha(0f);
                } else {
                    layout.iconView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the clue list only when pageState is 1, putting the board into state 3 with input
     * enabled. The fragment and its adapter are built once: the paints take fill, background and
     * highlight colors from theme attributes, and the stroke is 2 dp wide via density. Each open
     * calls notifyDataSetChanged so the list reflects current progress.
     */
    public void OpenQuestionList(View view) {
        if (crossword != null && pageState == 1)
        {
            crossword.refreshState();
            crossword.state = 3;
            crossword.setInteractive(true);

            if (questionListFragment == null) {
                questionListFragment = new RecyclerListFragment();
                questionListFragment.puzzle = crossword;

                AppsAdapter adapter = new AppsAdapter();

                adapter.highlightColor = 0;
                adapter.clickListener = new ItemClickListener(adapter,1);

                adapter.puzzle = crossword;
                // One list item per clue.
                adapter.itemCount = crossword.puzzle.clues.length;

                adapter.backgroundPaint = new Paint();
                adapter.backgroundPaint.setStyle(Paint.Style.FILL);

                adapter.fillPaint = new Paint();
                adapter.fillPaint.setStyle(Paint.Style.FILL);

                adapter.strokePaint = new Paint();
                adapter.strokePaint.setColor(Color.BLACK);
                adapter.strokePaint.setStyle(Paint.Style.STROKE);
                adapter.strokePaint.setStrokeWidth(ScreenMetrics.get(CrosswordPage.this).density * 2f);
                adapter.strokePaint.setStrokeCap(Paint.Cap.ROUND);

                Resources.Theme theme = getTheme();
                // One TypedValue is reused; each resolveAttribute overwrites it, so its data is
                // read right after each call.
                TypedValue typedValue = new TypedValue();

                theme.resolveAttribute(R.attr.cw_list_fill, typedValue, true);
                adapter.fillPaint.setColor(typedValue.data);

                theme.resolveAttribute(R.attr.cw_list_background, typedValue, true);
                adapter.backgroundPaint.setColor(typedValue.data);

                theme.resolveAttribute(R.attr.cw_list_highlight, typedValue, true);
                adapter.highlightColor = typedValue.data;

                // fontHolder is static on AppsAdapter, so this assignment applies to every adapter
                // instance.
                AppsAdapter.fontHolder = FontHolder.get(CrosswordPage.this);

                questionListFragment.adapter = adapter;
            }

            questionListFragment.adapter.notifyDataSetChanged();
            pageState = 2;

            FragmentManager fm = fragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // replace puts the fragment into the root view container; closeQuestionList removes it
            // again.
            ft.replace(R.id.activity_crossword_page_rootview, questionListFragment, null);

            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_crossword_page;
    }

    @Override
    public final BaseActivity getActivity() {
        return this;
    }

    /**
     * On API 31 and above, the splash exit listener is registered before super.onCreate, and the
     * window is kept awake. If the application is not a GlobalApp, the cast fails, showError runs
     * and the overlay is never attached.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener(this, idAllocator));
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GlobalApp app = null;
        try {
            app = (GlobalApp) getApplication();
        } catch (ClassCastException ignored) {
        }

        if (app == null) {
            BuildFlags.showError(this);
            return;
        }
        idAllocator.attachOverlay(this, app);
    }

    /**
     * Builds the puzzle and links every view to it. The level comes from the solmevel.levelToStart
     * extra and is 0 when the intent has no extras or lacks the key. -1 selects a generated
     * crossword: the container scales to fit and the load indicator stays visible, while any other
     * level hides the indicator at once.
     */
    @Override
    public final void onViewAttached() {
        int levelToStart = 0;
        if (getIntent().getExtras() != null) {
            levelToStart = getIntent().getExtras().getInt("solmevel.levelToStart");
        }

        if (levelToStart == -1) {
            playingGeneratedCrossword = true;
            V3CrosswordPageLayout container = findViewById(R.id.activity_crossword_page_container);
            container.scaleToFit = true;
        } else {
            playingGeneratedCrossword = false;
            findViewById(R.id.activity_crossword_page_load_indicator).setVisibility(View.INVISIBLE);
        }

        RequestBuilder requestBuilder = RequestBuilder.getInstance(CrosswordPage.this);
        // The puzzle must exist before the view links below, since each of them reads or writes
        // its fields.
        crossword = new CrosswordPuzzle(CrosswordPage.this, levelToStart, requestBuilder, handler);

        CrosswordView crosswordView = findViewById(R.id.crosswordView);
        crosswordView.puzzle = crossword;

        crossword.crosswordView = crosswordView;
        // The view draws x as rows and y as columns, so rows span the puzzle's x extent (width).
        crosswordView.rowCount = crossword.puzzle.width;
        crosswordView.columnCount = crossword.puzzle.height;
        // One RectF per placement, allocated here.
        crosswordView.cellRects = new RectF[crossword.puzzle.placements.length];
        for (int i = 0; i < crosswordView.cellRects.length; i++) {
            crosswordView.cellRects[i] = new RectF();
        }

        InputButtonsViewV3 inputButtonsView = findViewById(R.id.inputButtonsView);
        inputButtonsView.crossword = crossword;
        crossword.inputView = inputButtonsView;

        QuestionView questionView = findViewById(R.id.questionView);
        crossword.questionView = questionView;

        // The hint handlers cast this AppSettings' holder to HelpWindowLayout.
        crossword.helpHolder = new AppSettings(this);
        crossword.hintButtonView = findViewById(R.id.hint_button);
        crossword.panelView = findViewById(R.id.crossword_panel);
        crossword.overlayView = findViewById(R.id.crossword_overlay);
        crossword.loadIndicatorView = findViewById(R.id.activity_crossword_page_load_indicator);
        // Each button gets its own HintButtonListener code, 0 to 3.
        findViewById(R.id.hint_button).setOnClickListener(new HintButtonListener(CrosswordPage.this, 0));
        findViewById(R.id.open_letter_button).setOnClickListener(new HintButtonListener(CrosswordPage.this, 1));
        findViewById(R.id.remove_letters_button).setOnClickListener(new HintButtonListener(CrosswordPage.this, 2));
        findViewById(R.id.show_answer_button).setOnClickListener(new HintButtonListener(CrosswordPage.this, 3));

        FontHolder fontHolder = FontHolder.get(this);

        ((TextView) findViewById(R.id.hint_button)).setTypeface(fontHolder.headingFont);
        TextView infoText = findViewById(R.id.info_text);
        infoText.setTypeface(fontHolder.headingFont);
        infoText.setPaintFlags(infoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ((TextView) findViewById(R.id.crossword_label_second)).setTypeface(fontHolder.labelFont);
        ((TextView) findViewById(R.id.crossword_label_first)).setTypeface(fontHolder.labelFont);
        ((TextView) findViewById(R.id.open_letter_button)).setTypeface(fontHolder.labelFont);
        ((TextView) findViewById(R.id.remove_letters_button)).setTypeface(fontHolder.labelFont);
        ((TextView) findViewById(R.id.show_answer_button)).setTypeface(fontHolder.labelFont);

        // Zoom buttons are optional; a layout without them simply gets no zoom listeners.
        View previousButton = findViewById(R.id.zoom_out_button);
        if (previousButton != null) {
            previousButton.setOnTouchListener(new ZoomTouchListener(CrosswordPage.this, 0));
        }
        View nextButton = findViewById(R.id.zoom_in_button);
        if (nextButton != null) {
            nextButton.setOnTouchListener(new ZoomTouchListener(CrosswordPage.this, 1));
        }

        // Start on the first unsolved word, preferring orientation 0
        int selectedIndex = -1;
        int verticalIndex = -1;

        for (int i = 0; i < crossword.puzzle.answers.length; i++) {
            int wordIndex = crossword.puzzle.order[i];
            if ((crossword.solvedMask & (1 << wordIndex)) != 0) {
                continue;
            }
            if (crossword.puzzle.placements[wordIndex].orientation() == 0) {
                if (selectedIndex == -1) {
                    selectedIndex = wordIndex;
                }
            } else {
                if (verticalIndex == -1) {
                    verticalIndex = wordIndex;
                }
            }
        }
        // If every word is solved, a random index is chosen. Example: order [3, 0, 1] with word 3
        // solved, word 0 of orientation 1 and word 1 of orientation 0 selects 1; with word 1 also
        // solved, it selects 0.
        if (selectedIndex < 0) {
            selectedIndex = verticalIndex >= 0 ? verticalIndex : crossword.puzzle.random.nextInt(crossword.puzzle.answers.length);
        }
        crossword.selectIndex(selectedIndex, false);

        if (AdGate.instance != null) {
            AdGate.instance.attach(this);
        }

        // Moves the game counters forward once enough games were started and the stored times have passed
        RequestBuilder counters = RequestBuilder.getInstance(CrosswordPage.this);
        AppSettings settings = AppSettings.get(CrosswordPage.this);
        // cGOC rises by one on every call.
        int gameCount = counters.getIntValue("cGOC", 0) + 1;
        counters.putValue("cGOC", Integer.toString(gameCount));
        long now = Clock.now();
        RequestBuilder store = (RequestBuilder) settings.holder;
        // The defaults are cNGA 4 and cNGAT installTime + 480. After a step, cNGAT is now + 480,
        // cNAT is now + 420 and cNGA is cGOC + 2. For example, cGOC 5 against cNGA 4 passes, and
        // cNGA becomes 7.
        int gamesOver = gameCount - store.getIntValue("cNGA", 4);
        String nextAdTime = ((DelegatingHandler) store.preferences).getValue("cNAT");
        long adTime = nextAdTime == null ? AppSettings.installTime + 420 : Long.parseLong(nextAdTime);
        String nextGameAdTime = ((DelegatingHandler) store.preferences).getValue("cNGAT");
        long sinceAllowed = now - Math.max(adTime,
                nextGameAdTime == null ? AppSettings.installTime + 480 : Long.parseLong(nextGameAdTime));
        // As with the hint step, AdGate.canShow must also agree and now must be past both cNAT and
        // cNGAT.
        if (gamesOver > 0 && sinceAllowed > 0L && AdGate.canShow(CrosswordPage.this)) {
            long time = Clock.now();
            int nextGameCount = store.getIntValue("cGOC", 0) + 2;
            store.putValue("cNGAT", Long.toString(480 + time));
            store.putValue("cNAT", Long.toString(time + 420));
            store.putValue("cNGA", Integer.toString(nextGameCount));
        }
    }

    /**
     * The back key is routed through GoBack and reported as handled, so the help window and the
     * clue list close before the activity does.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            GoBack(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pause and resume each report to trackLifecycle; resume also calls ResumeNotifier.
     */
    @Override
    public final void onPause() {
        super.onPause();
        AppActions.trackLifecycle();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppActions.trackLifecycle();
        ResumeNotifier.notifyResumed();
    }

    /**
     * Removes the list only while it is showing and resets pageState so OpenQuestionList can open
     * it again; the fragment instance is kept for reuse.
     */
    public final void closeQuestionList()
    {
        if (pageState == 2 && questionListFragment != null)
        {
            pageState = 1;
            FragmentManager fm = fragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(questionListFragment);
            ft.commitAllowingStateLoss();
        }
    }
}
