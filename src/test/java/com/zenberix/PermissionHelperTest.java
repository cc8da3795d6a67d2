/*
 * Checks how the game's permission requests are answered and reported. Each test starts the game
 * and asks for a permission through the bridge or the launcher wrapper. It then reads the request
 * Robolectric recorded on the activity and feeds results back through onRequestPermissionsResult.
 * The game gets a RequestPermission message whose JSON holds the permission name and a boolean
 * result. A permission that is already granted is not requested, and results under a request code
 * other than the one just used are read differently.
 */
package com.zenberix;

import android.Manifest;
import android.content.pm.PackageManager;

import com.ixbefen.game.GameTestSupport;
import com.ixbefen.game.MainActivity;
import com.lanvora.LauncherWrapper;
import com.valtano.ThirdPartyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /** The last request the game activity made, answered as the system would. */
    private static PermissionsRequest answer(MainActivity activity, int... results) {
        // Reusing the recorded request code and permission list makes the result look like the
        // system's answer to that exact request. The results must come in the same order as
        // requestedPermissions.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request;
    }

    private static void assertReceived(String permission, boolean result, String param) throws Exception {
        // Parses one reported message and checks its permission name and its result flag.
        JSONObject json = new JSONObject(param);
        assertEquals(permission, json.getString("permission"));
        assertEquals(result, json.getBoolean("result"));
    }

    @Test
    public void applyPermissionResultReachesGame() throws Exception {
        MainActivity activity = GameTestSupport.startGame();
        MainActivity.getCommonInstance().ApplyPermission(Manifest.permission.POST_NOTIFICATIONS);
        PermissionsRequest request = answer(activity, GRANTED);

        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        List<String> got = GameTestSupport.received("RequestPermission");
        assertEquals(1, got.size());
        assertReceived(Manifest.permission.POST_NOTIFICATIONS, true, got.get(0));
    }

    @Test
    public void otherRequestCodesReportOnlyRecordAudio() throws Exception {
        MainActivity activity = GameTestSupport.startGame();
        MainActivity.getCommonInstance().ApplyPermission(Manifest.permission.POST_NOTIFICATIONS);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;

        // One below the used code stands for any other code. The game then ignores
        // POST_NOTIFICATIONS and reports only the RECORD_AUDIO entry, which is denied here, as
        // result false.
        activity.onRequestPermissionsResult(code - 1,
                new String[]{Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO},
                new int[]{GRANTED, DENIED});
        List<String> got = GameTestSupport.received("RequestPermission");
        assertEquals(1, got.size());
        assertReceived(Manifest.permission.RECORD_AUDIO, false, got.get(0));
    }

    @Test
    public void grantedPermissionIsNotRequestedAgainAndDenialIsReported() throws Exception {
        MainActivity activity = GameTestSupport.startGame();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity.getCommonInstance().ApplyPermission(Manifest.permission.RECORD_AUDIO);
        // The permission is granted up front, so ApplyPermission makes no request at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        MainActivity.getCommonInstance().ApplyPermission(Manifest.permission.POST_NOTIFICATIONS);
        // A denial is reported with result false instead of being dropped.
        answer(activity, DENIED);
        List<String> got = GameTestSupport.received("RequestPermission");
        assertEquals(1, got.size());
        assertReceived(Manifest.permission.POST_NOTIFICATIONS, false, got.get(0));
    }

    @Test
    public void requesetOmmPermissionAsksForPhoneState() throws Exception {
        MainActivity activity = GameTestSupport.startGame();
        // The cast only works because startGame puts the launcher wrapper at the first position of
        // the registered providers, where valueAt(0) finds it.
        LauncherWrapper launcher = (LauncherWrapper) ThirdPartyManager.getAllThirdPartys().valueAt(0);
        launcher.RequesetOmmPermission();
        PermissionsRequest request = answer(activity, GRANTED);

        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        List<String> got = GameTestSupport.received("RequestPermission");
        assertEquals(1, got.size());
        assertReceived(Manifest.permission.READ_PHONE_STATE, true, got.get(0));
    }
}
