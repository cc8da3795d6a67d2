package com.zenberix.checker;

import android.content.Context;

public interface PermissionChecker {
    /**
     * True when every permission given is granted.
     */
    boolean hasPermission(Context context, String... permissions);
}
