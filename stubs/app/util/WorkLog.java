// Stand-in: WorkManager logger, named only by GameStateLoader kinds 3+ (dead).
package app.util;

import android.util.Log;

public class WorkLog {
    private static final WorkLog INSTANCE = new WorkLog();

    public static WorkLog get() {
        return INSTANCE;
    }

    /**
     * Logs every debug message; WorkManager's Logger drops messages below its configured minimum
     * level.
     */
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
