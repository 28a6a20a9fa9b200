/*
 * Owns a single StartupController and, in every process whose name does not contain metrica,
 * starts GameStateLoader with it on a new thread. The process name comes from
 * Application.getProcessName on API 28 and above. Otherwise it comes from
 * ActivityThread.currentProcessName by reflection, and as a last resort from the running process
 * whose pid matches. config_int is stored in AppActions.configInt before the loader starts.
 */
package com.solmevel.crossword_en_quick_crosswords;

import app.startup.GameStateLoader;
import app.startup.StartupController;

import util.AppActions;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GlobalApp extends Application {
    public static final Random random = new Random(System.currentTimeMillis() % 100000L);
    public final StartupController startupController;

    /**
     * Starts the controller with every flag false, no loaded data, no pending host and zero
     * failures.
     */
    public GlobalApp() {
        StartupController controller = new StartupController();
        controller.started = false;
        controller.finished = false;
        controller.loadedData = null;
        controller.failureCount = 0;
        controller.viewReady = false;
        controller.configured = false;
        controller.pendingHost = null;
        startupController = controller;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        String processName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            processName = null;
            try {
                // Any failure in the reflective lookup is swallowed and leaves processName null,
                // which sends the code on to the pid search.
                Class<?> activityThread = Class.forName("android.app.ActivityThread", false, GlobalApp.class.getClassLoader());
                Method getProcessName = activityThread.getDeclaredMethod("currentProcessName");
                getProcessName.setAccessible(true);
                Object name = getProcessName.invoke(null);
                if (name instanceof String) {
                    processName = (String) name;
                }
            } catch (Throwable ignored) {
            }

            if (processName == null) {
                int pid = Process.myPid();
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = (activityManager == null) ? null : activityManager.getRunningAppProcesses();
                if (processes != null && !processes.isEmpty()) {
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info.pid == pid) {
                            processName = info.processName;
                            break;
                        }
                    }
                }
            }
        }

        // Lowercasing with Locale.ENGLISH keeps the match independent of the device language. A
        // matching process returns right after super.onCreate, with no config read and no loader
        // thread.
        if (processName != null && processName.toLowerCase(Locale.ENGLISH).contains("metrica")) {
            return;
        }

        AppActions.configInt = getResources().getInteger(R.integer.config_int);

        StartupController controller = startupController;
        // These three fields are cleared before the thread starts, so the loader begins from them
        // reset; the same controller fills two argument positions of GameStateLoader.
        controller.viewReady = false;
        controller.configured = false;
        controller.pendingHost = null;

        new Thread(new GameStateLoader(
                controller,
                this,
                controller
        )).start();
    }
}
