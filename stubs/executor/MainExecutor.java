// Stand-in: main-thread executor, named only by a dead DelegatingHandler member.
package executor;

import android.os.Handler;
import android.os.Looper;

public final class MainExecutor {
    private static MainExecutor instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MainExecutor getInstance() {
        if (instance == null) {
            instance = new MainExecutor();
        }
        return instance;
    }

    public void postToMainThread(Runnable runnable) {
        handler.post(runnable);
    }
}
