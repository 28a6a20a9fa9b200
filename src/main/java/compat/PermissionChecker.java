/*
 * Decides whether the running app holds a permission. It first asks Context.checkPermission for
 * its own pid and uid. Then, on API 23 and up, it checks the app op that
 * PermissionCompat.permissionToOp maps the permission to. A null op means no app-op check applies,
 * so a plain grant returns 0.
 */
package compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import platform.AppOpsCompat;
import platform.PermissionCompat;
import util.PackageNames;

public abstract class PermissionChecker {
    public static final Object EMPTY = null;

    // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
    public static int checkPermission(Context context, String str) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        // Only a granted permission reaches the app-op checks below; -1 from
        // Context.checkPermission returns at once.
        if (context.checkPermission(str, myPid, myUid) == -1) {
            return -1;
        }
        int i = Build.VERSION.SDK_INT;
        String op = i >= 23 ? PermissionCompat.permissionToOp(str) : null;
        if (op == null) {
            return 0;
        }
        // With no package name from the context, the first package listed for this uid is used. A
        // null or empty list counts as denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int myUid2 = Process.myUid();
        String packageName2 = context.getPackageName();
        int mode = 1;
        // myUid2 and packageName2 are read again from the same process and context. packageName
        // can differ from them only if it was taken from the uid list above.
        if (myUid2 == myUid && PackageNames.equal(packageName2, packageName)) {
            // On API 29 and up the op is checked for the calling uid. Only if that returns 0 is it
            // checked again for this app's uid and op package name, so both checks must pass.
            if (i >= 29) {
                AppOpsManager manager = AppOpsCompat.getSystemService(context);
                mode = AppOpsCompat.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName);
                if (mode == 0) {
                    mode = AppOpsCompat.checkOpNoThrow(manager, op, myUid, AppOpsCompat.getOpPackageName(context));
                }
            } else if (i >= 23) {
                mode = PermissionCompat.noteProxyOpNoThrow(PermissionCompat.getSystemService(context, AppOpsManager.class), op, packageName);
            }
        } else if (i >= 23) {
            mode = PermissionCompat.noteProxyOpNoThrow(PermissionCompat.getSystemService(context, AppOpsManager.class), op, packageName);
        }
        // Any non-zero mode from the branches above maps to -2.
        return mode != 0 ? -2 : 0;
    }
}
