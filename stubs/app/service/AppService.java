// Stand-in for the analytics service the app starts at launch (PendingTask kind 1): it sends nothing.
package app.service;

import android.content.Context;

public final class AppService {
    public static AppService instance;

    public AppService(Context context) {
    }
}
