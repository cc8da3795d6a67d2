/*
 * Abstract callback for the outcomes of a permission request, which subclasses implement in
 * result. Each PermissionEntry holds a permission name with its boolean outcome, both fixed at
 * construction and read through getters.
 */
package com.zenberix.result;

import java.util.List;

/**
 * Receives the entries of one permission request, one per requested permission.
 */
public abstract class PermissionResult {

    public abstract void result(List<PermissionEntry> permissions);

    public static class PermissionEntry {
        private final String permission;
        private final boolean result;

        public PermissionEntry(String permission, boolean result) {
            this.permission = permission;
            this.result = result;
        }

        public String getPermission() {
            return permission;
        }

        public boolean isResult() {
            return result;
        }
    }
}
