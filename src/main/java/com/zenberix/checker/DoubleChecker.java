package com.zenberix.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Checks each permission twice: the runtime grant, then the app-op the user may have switched off.
 */
public class DoubleChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            // Permissions without an app-op give null and rest on the runtime grant alone.
            String op = AppOpsManager.permissionToOp(permission);
            if (op != null && appOps != null
                    && appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                return false;
            }
        }
        return true;
    }
}
