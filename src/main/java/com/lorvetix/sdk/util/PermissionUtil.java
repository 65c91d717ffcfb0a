/*
 * Checks a permission against this process's own pid and uid, so the answer is whether the calling
 * app holds it.
 */
package com.lorvetix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
