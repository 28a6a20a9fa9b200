/*
 * Runs one of five jobs chosen by kind, which each constructor fixes, and the three Object fields
 * hold a different type for each kind that run casts back. Kind 0 opens the SQLite state store on
 * first use and loads the string and integer caches into the RequestBuilder's DelegatingHandler.
 * It then starts a PendingTask for startup preparation on a new thread, and either calls
 * StartupController.configure directly or, when nothing is stored, posts a kind 1 loader to the
 * main thread. Kind 1 builds a WebView that loads a bundled migration page with a MigrationBridge
 * exposed to its scripts. Kind 2 writes one string pair, kind 3 connects an emoji font loader to
 * an executor, and any other kind reports a finished JobRunner to a JobProcessor's listeners.
 */
package app.startup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.emoji2.text.h_2;
import androidx.emoji2.text.j_2;
import androidx.emoji2.text.n_2;

import app.bridge.MigrationBridge;
import app.compat.DelayedTask;
import app.config.EmojiLoader;
import app.emoji.EmojiConfig;
import app.future.PendingResult;
import app.future.SettableResult;
import app.jobs.JobListener;
import app.jobs.JobProcessor;
import app.jobs.JobRunner;
import app.migration.LevelDetector;
import settings.AppSettings;
import app.storage.GameStateDbHelper;
import app.storage.LevelProgress;
import app.util.ConfigFactory;
import app.util.WorkLog;
import app.work.DelegatingHandler;
import app.work.RequestBuilder;
import app.work.ResultCallback;

import com.solmevel.crossword_en_quick_crosswords.GlobalApp;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * kind 별 작업: 게임 상태 로드(0), 마이그레이션 WebView(1), 문자열 저장(2),
 * 이모지 글꼴 로드(3), 작업 완료 처리(그 외).
 */
public final class GameStateLoader implements Runnable {

    /**
     * Selects the branch taken in run, and decides what owner, app and arg must hold.
     */
    public final int kind;
    /**
     * Untyped slots cast per kind: kind 2, for example, reads owner as the RequestBuilder, arg as
     * the key and app as the value, and a mismatched type throws ClassCastException inside run.
     */
    public final Object owner, app, arg;

    /**
     * Kind 0 constructor: controller receives the handler and the levelMissing flag, while
     * prepareAction is used on the migration path and for the configure call that follows
     * LevelDetector.
     */
    public GameStateLoader(StartupController controller, GlobalApp app, StartupController prepareAction) {
        kind = 0;
        this.owner = controller;
        this.app = app;
        this.arg = prepareAction;
    }

    /**
     * Kind 3 body, where owner is the EmojiLoader, app the executor and arg the callback. It
     * builds the config from the loader's context, sets the executor on the n_2 loader while
     * holding its d_2 lock, then starts loading with a j_2 that wraps the callback and executor.
     * Any throwable, including a missing provider, goes to future.fail, and the executor is shut
     * down because no load will use it.
     */
    private void initEmojiFromProvider() {
        EmojiLoader installer = (EmojiLoader) this.owner;
        ResultCallback future = (ResultCallback) this.arg;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.app;
        try {
            Context context = installer.context;
            EmojiConfig provider = ConfigFactory.create(context);
            if (provider == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            n_2 emojiBase = (n_2) provider.loader;
            synchronized (emojiBase.d_2) {
                emojiBase.f = executor;
            }
            ((h_2) provider.loader).a(new j_2(future, executor));
        } catch (Throwable t) {
            future.fail(t);
            executor.shutdown();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                StartupController owner = (StartupController) this.owner;

                // The main-looper handler is stored on the controller for later posts to the UI
                // thread; the DelayedTask of kind 2 runs on it 500 ms after this point.
                Handler handler = new Handler(Looper.getMainLooper());
                owner.handler = handler;
                handler.postDelayed(new DelayedTask(owner, 2), 500L);

                LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                // No core threads and at most one worker, which exits after ten idle minutes; the
                // unbounded queue makes extra tasks wait instead of being rejected.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10L, TimeUnit.MINUTES, workQueue);

                GlobalApp app = (GlobalApp) this.app;
                RequestBuilder builder = RequestBuilder.getInstance(app);
                builder.context = executor;

                // 처음 쓰일 때 DB 를 열고 빈 캐시를 만든다.
                if (builder.items == null) {
                    // Before the first open, the builder's database field holds the Context used
                    // to create the helper; afterwards items holds the writable SQLiteDatabase.
                    Context context = (Context) builder.database;
                    builder.items = new GameStateDbHelper(context, "game_state_js.db", null, 1).getWritableDatabase();

                    DelegatingHandler preferences = new DelegatingHandler(1, false);

                    // The integer cache starts with 800 slots and lastIndex -1 meaning no entry;
                    // together with an empty TreeMap this is the no-saved-data test used below and
                    // in configure.
                    LevelProgress buffer = new LevelProgress(0);
                    buffer.values = new int[800];
                    buffer.lastIndex = -1;

                    preferences.source = buffer;
                    preferences.target = new TreeMap<>();
                    builder.preferences = preferences;
                }

                Cursor cursor = null;

                try {
                    // Every row of str_str_cache goes into the TreeMap, and a repeated key keeps
                    // the last value. On an exception, rows already read stay and the error is
                    // only logged; finally closes the cursor on both paths.
                    cursor = ((SQLiteDatabase) builder.items).rawQuery("SELECT _ID, VALUE FROM str_str_cache", null);
                    while (cursor.moveToNext()) {
                        DelegatingHandler preferences = (DelegatingHandler) builder.preferences;
                        ((TreeMap) preferences.target).put(cursor.getString(0), cursor.getString(1));
                    }
                } catch (Exception e) {
                    Log.e("GameStateData", "ReadAllStrings failed");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // cTOS is checked only after the string cache is loaded, so the flag reflects
                // stored data; the kind 1 PendingTask then runs font and service setup while this
                // thread keeps reading.
                boolean hasTermsConsent = ((DelegatingHandler) builder.preferences).getValue("cTOS") != null;
                Runnable configure = new PendingTask(owner, app, hasTermsConsent, 1);

                // 시작 준비는 별도 스레드에서 돈다.
                new Thread(configure).start();

                cursor = null;
                try {
                    // Rows are passed to setPair in ascending _ID order; a failure leaves the
                    // pairs set so far and is only logged.
                    cursor = ((SQLiteDatabase) builder.items).rawQuery("SELECT _ID, VALUE FROM int_int_cache ORDER BY _ID", null);
                    while (cursor.moveToNext()) {
                        ((DelegatingHandler) builder.preferences).setPair(cursor.getInt(0), cursor.getInt(1));
                    }
                } catch (Exception e) {
                    Log.e("GameStateData", "ReadAllStrings failed");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // If "2Q" is stored, configure runs here with it. Otherwise levelMissing is set so
                // configure copies the old values.
                String value = ((DelegatingHandler) builder.preferences).getValue("2Q");
                if (value != null) {
                    owner.configure(app, value, builder);
                } else {
                    // Set before any configure call made on this path.
                    owner.levelMissing = true;
                    Handler mainHandler = owner.handler;
                    boolean adFree = AppSettings.isAdFree(app);
                    StartupController prepareAction = (StartupController) this.arg;
                    // Migration is tried only when ads are not removed and both caches are empty;
                    // in every other case the level comes straight from LevelDetector.detect.
                    if (!adFree) {
                        DelegatingHandler preferences = (DelegatingHandler) builder.preferences;
                        // 저장된 데이터가 없으면 UI 스레드에서 마이그레이션을 시도한다.
                        if (((TreeMap) preferences.target).isEmpty() && ((LevelProgress) preferences.source).lastIndex < 0) {
                            // userAgentSet is shared with PendingTask kind 1, so whichever path
                            // runs first fetches the default User-Agent and the other skips it;
                            // exceptions are ignored.
                            if (!prepareAction.userAgentSet) {
                                prepareAction.userAgentSet = true;
                                try {
                                    WebSettings.getDefaultUserAgent(app);
                                } catch (Exception e) {
                                }
                            }
                            // A WebView has to be created on the UI thread, so the kind 1 loader
                            // is posted there and this thread returns without calling configure
                            // itself.
                            mainHandler.post(new GameStateLoader(app, prepareAction, builder));
                            return;
                        }
                    }
                    prepareAction.configure(app, LevelDetector.detect(builder), builder);
                }
                return;
            }

            case 1: {
                Context context = (Context) this.arg;
                final StartupController controller = (StartupController) this.owner;
                RequestBuilder migrationRequest = (RequestBuilder) this.app;

                // 예전 데이터를 옮기기 위한 숨은 WebView.
                WebView webView = new WebView(context);
                // Settings for the migration page: JavaScript on, universal access from file URLs
                // on, and DOM storage and the web database enabled at the path below, so the page
                // can read web storage kept there.
                webView.setInitialScale(0);
                webView.setVerticalScrollBarEnabled(false);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                settings.setSaveFormData(false);
                settings.setSavePassword(false);
                settings.setAllowUniversalAccessFromFileURLs(true);

                // The app's private directory named database, resolved through the application
                // context.
                String databasePath = webView.getContext()
                        .getApplicationContext()
                        .getDir("database", Context.MODE_PRIVATE)
                        .getPath();

                settings.setDatabaseEnabled(true);
                settings.setDatabasePath(databasePath);
                settings.setDomStorageEnabled(true);
                settings.setGeolocationEnabled(false);

                MigrationBridge jsToJavaMigration = new MigrationBridge(controller, migrationRequest, webView);

                // Registered before loadUrl, so the page's scripts can reach the bridge as
                // JsToJavaMigration from their first run.
                webView.addJavascriptInterface(jsToJavaMigration, "JsToJavaMigration");
                webView.loadUrl("file:///android_asset/migration/migrate_from_cordova.html");
                return;
            }

            case 2: {
                RequestBuilder builder = (RequestBuilder) this.owner;

                // Kind 2 takes the key from arg and the value from app. CONFLICT_REPLACE turns the
                // insert into an upsert, so writing the same key twice keeps only the newer value;
                // a failed write is logged and dropped.
                ContentValues values = new ContentValues();
                values.put("_ID", (String) this.arg);
                values.put("VALUE", (String) this.app);
                try {
                    ((SQLiteDatabase) builder.items).insertWithOnConflict("str_str_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                } catch (Exception e) {
                    Log.e("GameStateData", "DB write failed (String)");
                }
                return;
            }

            case 3:
                initEmojiFromProvider();
                return;

            default: {
                // Default kind: arg is the job's result future and app the JobRunner whose work
                // finished.
                JobProcessor scheduler = (JobProcessor) this.owner;
                PendingResult future = (SettableResult) this.arg;
                JobRunner work = (JobRunner) this.app;
                boolean needsReschedule = true;
                try {
                    needsReschedule = (Boolean) future.get();
                } catch (InterruptedException | ExecutionException e) {
                    // 결과를 얻지 못하면 재스케줄로 본다.
                }
                // Under the scheduler lock, the runner is removed only if the map still holds this
                // exact instance, so a newer runner registered under the same workSpecId stays;
                // every listener then receives the id and the reschedule flag.
                synchronized (scheduler.lock) {
                    u0.j_2 generationalId = ResultCallback.generationalIdOf(work.spec);
                    String workSpecId = generationalId.a;
                    if (scheduler.findRunner(workSpecId) == work) {
                        scheduler.removeRunner(workSpecId);
                    }
                    WorkLog.get().debug(JobProcessor.TAG, JobProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + needsReschedule);
                    for (JobListener listener : (ArrayList<JobListener>) scheduler.listeners) {
                        listener.onExecuted(generationalId, needsReschedule);
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 1 constructor: context is used to build the WebView, and app carries the RequestBuilder
     * given to the migration bridge.
     */
    public GameStateLoader(Context context, StartupController controller, RequestBuilder app) {
        kind = 1;
        this.arg = context;
        this.owner = controller;
        this.app = app;
    }

    /**
     * General constructor for kind 2, 3 and the default branch; the parameter order owner, arg,
     * app differs from the field order.
     */
    public GameStateLoader(Object owner, Object arg, Object app, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.app = app;
    }
}
