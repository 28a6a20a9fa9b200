/*
 * Wraps receiver registration and foreground-service start. If the flags have bit 4 set and no
 * permission is given, registration is guarded by the app's
 * DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION. PermissionChecker must report that permission as held,
 * or a RuntimeException is thrown.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverCompat {
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, Handler handler, int i) {
        // Not-exported receivers without an explicit permission are guarded by the app's own signature permission
        if ((i & 4) != 0 && str == null) {
            String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            if (PermissionChecker.checkPermission(context, permission) != 0) {
                throw new RuntimeException(Strings.concat("Permission ", permission,
                        " is required by your application to receive broadcasts, please add it to your manifest"));
            }
            // This overload takes no flags argument, so the bits in i are not passed on this path.
            return context.registerReceiver(broadcastReceiver, intentFilter, permission, handler);
        }
        // Only bit 1 of i is forwarded. For example, i = 5 passes 1, and i = 4 with a non-null str
        // passes 0.
        return context.registerReceiver(broadcastReceiver, intentFilter, str, handler, i & 1);
    }

    /**
     * Calls Context.startForegroundService directly, with no API-level branch.
     */
    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
