/*
 * GameActivityBase forwards permission results here after PermissionHelper has seen them.
 */
package com.valtano;

public interface IPermission {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
