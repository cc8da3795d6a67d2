/*
 * Singleton that requests Android runtime permissions for a bound activity and reports the
 * outcomes. Responses matching the most recent request code go to the registered PermissionResult;
 * other responses forward only RECORD_AUDIO outcomes to the game as JSON. init must be called
 * before applyPermission or hasPermission.
 */
package com.zenberix;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.draralia.utils.ExecuteGameFunc;
import com.zenberix.checker.DoubleChecker;
import com.zenberix.checker.PermissionChecker;
import com.zenberix.result.PermissionResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionHelper {

    private Activity mainActivity;
    private PermissionResult permissionResult;
    /**
     * Mutable counter that each request pre-increments, so the first request uses 110002 and only
     * the latest code is recognised in onRequestPermissionsResult.
     */
    private static int GamePermissionCode = 110001;
    private static final PermissionChecker PERMISSION_CHECKER = new DoubleChecker();
    private static final PermissionHelper GAME_PERMISSION_HELPER = new PermissionHelper();

    private PermissionHelper() {}

    public static PermissionHelper getInstance(){
        return GAME_PERMISSION_HELPER;
    }

    /**
     * 绑定权限检查的结果
     *
     * @param permissionResult 权限请求之后处理的结果
     * @return 帮助类，方便调用
     */
    public PermissionHelper setResult(PermissionResult permissionResult) {
        this.permissionResult = permissionResult;
        return this;
    }

    public PermissionHelper init(Activity mainActivity) {
        this.mainActivity = mainActivity;
        return this;
    }

    public PermissionHelper applyPermission(String... permission) {
        if (mainActivity == null) {
            Log.e("applyPermission: ", "PermissionHelper please init before");
            return this;
        }

        // Runtime permissions exist only from API 23; below that nothing is requested and no
        // result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermission(permission)) {
                int requestCode = ++GamePermissionCode;
                mainActivity.requestPermissions(permission, requestCode);
            }
        }
        return this;
    }

    public boolean hasPermission(String... permission) {
        if (mainActivity == null){
            Log.e("applyPermission: ", "PermissionHelper please init before");
            return false;
        }

        return PERMISSION_CHECKER.hasPermission(mainActivity, permission);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Example: requests with 110002 and then 110003 leave the counter at 110003, so a late
        // answer for 110002 falls to the else branch.
        if (requestCode == GamePermissionCode){

            List<PermissionResult.PermissionEntry> result = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // Null permission names are skipped; grantResults is read at the same index, so
                // both arrays must be the same length.
                if (permissions[i] != null) {
                    result.add(new PermissionResult.PermissionEntry(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
                }
            }

            // Without setResult, the collected entries are discarded.
            if (permissionResult != null) {
                permissionResult.result(result);
            }
        }
        else {
            // For an unmatched code, only RECORD_AUDIO entries are reported, each as a separate
            // call to the game.
            for (int i = 0; i < permissions.length; i++) {
                //请求音频
                if (permissions[i] != null && permissions[i].equals(Manifest.permission.RECORD_AUDIO)){
                    CallUnityPermission(Manifest.permission.RECORD_AUDIO,grantResults[i]==PackageManager.PERMISSION_GRANTED);
                }
            }

        }
    }

    //call unity
    public static void CallUnityPermission(String permission,boolean result){
        // Sends {"permission":..., "result":...} to the game under the RequestPermission function
        // name; JSON errors are only printed.
        JSONObject permissionJson = new JSONObject();
        try {
            permissionJson.put("permission",permission);
            permissionJson.put("result",result);
            Log.i("RequestPermission ", "RequestPermissionJson: "+permissionJson);
            ExecuteGameFunc.SDKCall("RequestPermission",permissionJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
