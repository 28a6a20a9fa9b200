/*
 * Gates the first screen on two independent steps: configure, which runs once the state store is
 * loaded, and markViewReady, which PendingTask kind 1 calls after background setup. configure also
 * reads and writes startup keys through the RequestBuilder, copies old values when levelMissing is
 * set, and fills the static BuildFlags and AppSettings. Each step sets its flag under this
 * object's lock and calls dispatchPending, which hands the registered pendingHost to a kind 0
 * PendingTask on that activity's UI thread once both flags are set.
 */
package app.startup;

import android.app.Activity;
import timing.Clock;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import app.config.BuildFlags;
import app.crossword.preload.PuzzleEntry;
import app.loader.FontLoader;
import app.rating.Thresholds;
import settings.AppSettings;
import app.storage.LevelProgress;
import app.work.DelegatingHandler;
import app.work.RequestBuilder;

import java.util.Arrays;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 설정(configure)과 뷰 준비(markViewReady)가 모두 끝나면 대기 중인 화면 부착을 UI 스레드에 게시한다.
 */
public final class StartupController {

    /**
     * configured and viewReady are written under this object's lock. levelMissing is true only when
     * no "2Q" value was stored.
     */
    public boolean configured;
    public boolean levelMissing;
    public boolean viewReady;
    public boolean userAgentSet;
    /**
     * Main-thread handler set by GameStateLoader kind 0.
     */
    public Handler handler;

    /**
     * Reads go through pathHint.preferences, which must already hold the loaded caches; writes go
     * through pathHint.putValue.
     */
    public final void configure(Context globalApp, String persistAiLevel, RequestBuilder pathHint) {
        String state = ((DelegatingHandler) pathHint.preferences).getValue("cMI");
        if (state == null) {
            DelegatingHandler preferences = (DelegatingHandler) pathHint.preferences;
            // cMI is decided once: Y when both caches are empty and N otherwise. Later runs reuse
            // the stored answer, so freshInstall does not change once saved data appears.
            boolean hasSavedData = !(((TreeMap) preferences.target).isEmpty() && ((LevelProgress) preferences.source).lastIndex < 0);
            AppSettings.freshInstall = !hasSavedData;
            pathHint.putValue("cMI", !hasSavedData ? "Y" : "N");
        } else {
            AppSettings.freshInstall = state.equals("Y");
        }

        // Old values are copied only when levelMissing is set, i.e. when "2Q" was missing.
        if (this.levelMissing) {
            // Writing 2Q here means a later load that finds it in the cache skips this copying.
            pathHint.putValue("2Q", persistAiLevel);

            final boolean adsRemoved = AppSettings.isAdFree(globalApp);

            // 예전 레벨 값을 하나의 정수로 옮긴다.
            if (((DelegatingHandler) pathHint.preferences).getValue("GeneratorLevel") != null) {
                String oldId = ((DelegatingHandler) pathHint.preferences).getValue("done13331");
                String oldSubId = ((DelegatingHandler) pathHint.preferences).getValue("level13331");
                // Packs two old values into one: the low 4 bits come from done13331 and level13331
                // is shifted left by 4. Example: done 5 and level 3 give (5 & 15) + (3 << 4) = 53.
                // Zero means nothing to copy, and a non-numeric string throws
                // NumberFormatException.
                int oldValue = 0;
                if (oldId != null) {
                    oldValue = Integer.valueOf(oldId);
                }
                if (oldSubId != null) {
                    oldValue = (oldValue & 0xf) + (Integer.valueOf(oldSubId) << 4);
                }
                if (oldValue != 0) {
                    ((DelegatingHandler) pathHint.preferences).setPair(-1, oldValue);
                    // Stored in the in-memory pair first, then saved asynchronously under key -1.
                    pathHint.saveLevelAsync(-1, oldValue);
                }
            }

            // A stored CLOSED_RATE_DIALOG_4EVR, whatever its content, takes precedence over the
            // level-based cRC and cNR writes.
            if (((DelegatingHandler) pathHint.preferences).getValue("CLOSED_RATE_DIALOG_4EVR") != null) {
                pathHint.putValue("cRD", "Y");
            } else if (!adsRemoved) {
                // Only levels "1" and "2" get cRC = "2" and cNR = interval(2) + cCG, with cCG
                // defaulting to 0.
                if ("1".equals(persistAiLevel) || "2".equals(persistAiLevel)) {
                    int value = pathHint.getIntValue("cCG", 0);
                    String nextValue = Integer.toString(2);
                    pathHint.putValue("cRC", nextValue);
                    nextValue = Integer.toString(Thresholds.interval(2) + value);
                    pathHint.putValue("cNR", nextValue);
                }
            }

            // 예전 광고 동의 값: 1, 2 는 동의, 3 은 비개인화 광고.
            String aui = ((DelegatingHandler) pathHint.preferences).getValue("AdConsentPref");
            // Level 1, meaning no stored value or any other number, writes nothing; levels 2 and 3
            // both set cTOS, and level 3 also sets cNPA.
            int transmissionLevel = 1;
            if (aui != null) {
                int storedValue = Integer.valueOf(aui);
                if (storedValue == 1 || storedValue == 2) {
                    transmissionLevel = 2;
                } else if (storedValue == 3) {
                    transmissionLevel = 3;
                }
            }
            if (transmissionLevel == 2) {
                pathHint.putValue("cTOS", "y");
            } else if (transmissionLevel == 3) {
                pathHint.putValue("cTOS", "y");
                AppSettings.nonPersonalizedAds = true;
                pathHint.putValue("cNPA", "Y");
            }
        }

        String first = ((DelegatingHandler) pathHint.preferences).getValue("cIT");
        // cIT is written only when absent, so installTime keeps the first recorded clock value
        // across starts.
        if (first == null) {
            AppSettings.installTime = Clock.now();
            first = Long.toString(AppSettings.installTime);
            pathHint.putValue("cIT", first);
        } else {
            AppSettings.installTime = Long.valueOf(first);
        }

        String firstNpa = ((DelegatingHandler) pathHint.preferences).getValue("cNPA");
        // Recomputed from the stored cNPA, replacing any value assigned above; only the exact
        // string Y makes it true.
        AppSettings.nonPersonalizedAds = firstNpa != null && firstNpa.equals("Y");

        AssetManager am = globalApp.getAssets();

        // "1" and "3" have their own puzzle and shade settings; any other value, including null,
        // uses the L2 set.
        if ("1".equals(persistAiLevel)) {
            BuildFlags.puzzleSet = "L1_Q1";
            BuildFlags.startSet = "L1_Q1";
            BuildFlags.puzzleSets = new TreeSet<String>(Arrays.asList(new String[] {"L1_Q1","Q1"}));
            BuildFlags.shadesFile = "shades01.bin";
            BuildFlags.shadesEnabled = true;
            BuildFlags.legacyMode = false;
        } else if ("3".equals(persistAiLevel)) {
            BuildFlags.puzzleSet = "L3_Quk";
            BuildFlags.startSet = "L3_Quk";
            BuildFlags.puzzleSets = new TreeSet<String>(Arrays.asList(new String[] {"L3_Quk","Quk"}));
            BuildFlags.shadesFile = "shades02.bin";
            BuildFlags.shadesEnabled = true;
            BuildFlags.legacyMode = false;
        } else {
            BuildFlags.puzzleSet = "L2_Q1";
            BuildFlags.startSet = "L2_Q1";
            BuildFlags.puzzleSets = new TreeSet<String>(Arrays.asList(new String[] {"L2_Q1","Q1"}));
            BuildFlags.shadesFile = "shades01.bin";
            BuildFlags.shadesEnabled = true;
            BuildFlags.legacyMode = false;
        }

        // Built from the flags just assigned, so those assignments must come first.
        BuildFlags.puzzleEntry = new PuzzleEntry(am, BuildFlags.shadesFile, BuildFlags.puzzleSet, BuildFlags.startSet, BuildFlags.puzzleSets);

        // configured is set only after every static setting above, so a dispatch started by
        // markViewReady on another thread cannot attach the screen before configuration is
        // complete.
        synchronized (this) {
            this.configured = true;
        }
        this.dispatchPending();
    }

    public final void markViewReady() {
        synchronized (this) {
            this.viewReady = true;
        }
        this.dispatchPending();
    }

    /** 두 준비가 모두 끝났으면 대기 중인 화면 부착을 UI 스레드에 게시한다. */
    public final void dispatchPending() {
        boolean ready;
        synchronized (this) {
            // retryCount rises on every call, under the lock, and is passed to
            // FontLoader.shouldWait; a true result holds the dispatch back even with both flags
            // set.
            ready = this.viewReady && this.configured && !FontLoader.shouldWait(++this.retryCount);
        }

        if (ready) {
            IdAllocator result;
            // pendingHost is read and cleared in one locked step, so only one caller posts the
            // attachment for a given host.
            synchronized (this) {
                result = this.pendingHost;
                this.pendingHost = null;
            }
            if (result != null) {
                Activity activity = ((ActivityHost) result.host).getActivity();
                activity.runOnUiThread(new PendingTask(result, activity, true, 0));
            }
        }
    }

    /**
     * Set by IdAllocator.attachOverlay when it runs before both steps finish; cleared on dispatch
     * or when attachOverlay finds both flags set.
     */
    public IdAllocator pendingHost;
    public int retryCount;

    /** Load state fields that GlobalApp clears when it is created. */
    public boolean started;
    public boolean finished;
    public Object loadedData;
    public int failureCount;
}
