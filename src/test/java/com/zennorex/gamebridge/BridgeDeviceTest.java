/*
 * Checks the bridge's device and app queries inside a started game. These cover the OMM and
 * Android IDs, IDs from an SDK device-id provider, and manifest meta-data with fallbacks. They
 * also cover battery and Wi-Fi packed into one int, language, package checks, screen size and
 * cutout data, landscape-side reports, asset copying, restart, and emptying the downloads folder.
 * Robolectric fakes the system side. Tests that change static state, such as
 * CutoutInfo.ScreenRotationContent or the Wi-Fi signal level, reset it so later tests start from
 * the same point.
 */
package com.zennorex.gamebridge;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.WindowInsets;

import AlveTec.CommonWrapper;
import com.base.CutoutInfo;
import com.ixbefen.game.GameTestSupport;
import com.ixbefen.game.MainActivity;
import com.lanvora.LauncherWrapper;
import com.valtano.ThirdPartyManager;
import com.valtano.device.IGetSdkDeviceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeDeviceTest {

    private static CommonBridge bridge() {
        return MainActivity.getCommonInstance();
    }

    @Test
    public void ommIdIsKeptAndAndroidIdFallsBackToIt() {
        MainActivity activity = GameTestSupport.startGame();
        String omm = bridge().getOmmID();
        assertFalse(omm.isEmpty());
        // The OMM ID does not change between calls.
        assertEquals(omm, bridge().getOmmID());
        assertEquals(Build.MODEL, bridge().getModel());

        // With ANDROID_ID set, getAndroID returns it and getMacAddress returns the same value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", bridge().getAndroID());
        assertEquals("9774d56d682e549c", bridge().getMacAddress());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");

        GameTestSupport.startGame(); // a new game activity, as after a restart
        // The OMM ID survives the new activity. With ANDROID_ID now empty, both getAndroID and
        // getMacAddress return the OMM ID instead.
        assertEquals(omm, bridge().getOmmID());
        assertEquals(omm, bridge().getAndroID());
        assertEquals(omm, bridge().getMacAddress());
    }

    /**
     * Registered beside the launcher wrapper, this provider supplies fixed values for the four SDK
     * device IDs.
     */
    static class IdProvider extends CommonWrapper implements IGetSdkDeviceId {
        public String getUDID() { return "udid"; }
        public String getAAID() { return "aaid"; }
        public String getOAID() { return "oaid"; }
        public String getVAID() { return "vaid"; }
    }

    @Test
    public void sdkDeviceIdsComeFromTheRegisteredProviderOrAreEmpty() {
        GameTestSupport.startGame();
        CommonBridge b = bridge();
        // With only the default providers, each ID is an empty string, not null.
        assertEquals(Arrays.asList("", "", "", ""), Arrays.asList(b.getOAID(), b.getUDID(), b.getAAID(), b.getVAID()));
        // Once a provider implementing IGetSdkDeviceId is registered, the bridge reads all four
        // IDs from it.
        ThirdPartyManager.setThirdPartys(new LauncherWrapper(), new IdProvider());
        assertEquals(Arrays.asList("oaid", "udid", "aaid", "vaid"), Arrays.asList(b.getOAID(), b.getUDID(), b.getAAID(), b.getVAID()));
    }

    @Test
    public void manifestSettings() {
        GameTestSupport.startGame();
        CommonBridge b = bridge();
        // These values come from the manifest meta-data; getMetaDataAppVersion and
        // getAndroidversionCode both give 27.
        assertEquals("http://gameserver.example:30000/sora", b.AppStartUrl());
        assertEquals(80, b.getAppId());
        assertEquals(1000, b.getChannel());
        assertEquals("TapTap", b.getChannelName());
        assertEquals(27, b.getMetaDataAppVersion());
        assertEquals(27, b.getAndroidversionCode());
    }

    @Test
    public void missingChannelNameAndStartUrlFallBack() {
        MainActivity activity = GameTestSupport.startGame();
        // Editing the installed package's meta-data in place removes the two keys for the bridge's
        // next reads.
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        meta.remove("channelName");
        meta.remove("AppStartUrl");
        // Without channelName, the name falls back to the numeric channel as text. AppStartUrl
        // still gives the same URL without its meta-data key.
        assertEquals("1000", bridge().getChannelName());
        assertEquals("http://gameserver.example:30000/sora", bridge().AppStartUrl());
    }

    /**
     * Builds connection info with a chosen access-point BSSID and signal strength.
     */
    private static WifiInfo wifi(String bssid, int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(rssi);
        return info;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void batteryNetLanguageAndHuGanBao() {
        MainActivity activity = GameTestSupport.startGame();
        Application app = RuntimeEnvironment.getApplication();
        // A level of 45 on a scale of 50 is 90 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setConnectionInfo(wifi("02:11:22:33:44:55", -70));
        ShadowWifiManager.setSignalLevelInPercent(0.5f); // the system's level for that RSSI: 2 of 0-4
        try {
            // The battery percent sits in the high 16 bits and the Wi-Fi level in the low ones: 90
            // × 65536 + 2 = 5898242.
            assertEquals((90 << 16) | 2, bridge().getBatteryAndNetState());
        } finally {
            ShadowWifiManager.setSignalLevelInPercent(1f); // the shadow's default; it is not reset
        }

        // Under the zh-rCN qualifier, GetSystemLanguage returns the locale's country part.
        assertEquals("CN", bridge().GetSystemLanguage());

        install(activity, "com.example.huganbao", 0);
        install(activity, "com.example.preinstalled", ApplicationInfo.FLAG_SYSTEM);
        // The result is true only for an installed package without FLAG_SYSTEM; a system app or an
        // absent package gives false.
        assertTrue(bridge().GetHuGanBao("com.example.huganbao"));
        assertFalse(bridge().GetHuGanBao("com.example.preinstalled"));
        assertFalse(bridge().GetHuGanBao("com.example.absent"));
    }

    private static void install(MainActivity activity, String name, int flags) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = name;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = name;
        pi.applicationInfo.flags = flags;
        shadowOf(activity.getPackageManager()).installPackage(pi);
    }

    @Test
    public void batteryDefaultsTo79AndWifiLevelToZeroWithoutAccessPoint() {
        GameTestSupport.startGame();
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setConnectionInfo(wifi(null, -50));
        // With no level extra the battery part is 79. An access point with no BSSID counts as
        // Wi-Fi level 0, which leaves the low bits empty.
        assertEquals(79 << 16, bridge().getBatteryAndNetState());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenCutoutSizeAndRotation() throws Exception {
        // The rotation content is static and outlives a test, so it is emptied before the game
        // starts.
        CutoutInfo.ScreenRotationContent = "";
        MainActivity activity = GameTestSupport.startGame();
        // A cutout 80 pixels deep at the top, with a bounding rect 120 wide and 80 high at the
        // top-left corner.
        WindowInsets insets = new WindowInsets.Builder().setDisplayCutout(new DisplayCutout(
                Insets.of(0, 80, 0, 0), null, new Rect(0, 0, 120, 80), null, null)).build();
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(insets);

        CommonBridge b = bridge();
        assertTrue(b.hasCutout());
        // bottom and right match the rect's 80 and 120. sHeight, 1840, equals the 1920-pixel
        // screen height less the 80-pixel cutout.
        assertEquals("{\"top\":0,\"bottom\":80,\"left\":0,\"right\":120,\"height\":120,\"sHeight\":1840,\"sWidth\":1080}",
                b.getCutoutInfo());
        // 360 by 640 dp at xxhdpi, three pixels per dp, gives 1080 by 1920.
        assertEquals(1080, b.getScreenWidth());
        assertEquals(1920, b.getScreenHeight());

        String none = "{\"isLeft\":0,\"hasNotch\":0,\"statusBarHeight\":0}";
        assertEquals(none, b.GetLHParameter());
        // Without a notch, the rotation leaves the parameters unchanged.
        CutoutInfo.ScreenRotation(1, false, 60);
        assertEquals(none, b.GetLHParameter());
        // With a notch, rotation 1 sets isLeft 1 and the given bar height, and the same JSON is
        // sent to the game once.
        CutoutInfo.ScreenRotation(1, true, 60);
        String rotated = "{\"isLeft\":1,\"hasNotch\":1,\"statusBarHeight\":60}";
        assertEquals(rotated, b.GetLHParameter());
        assertEquals(Arrays.asList(rotated), GameTestSupport.received("ScreenRotation"));
    }

    @Test
    public void turningToEachLandscapeSideTellsTheGameOnce() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        CutoutInfo.ScreenRotationContent = "";
        MainActivity activity = GameTestSupport.startGame();
        // The expected JSON uses the activity's real status bar height, unlike the 60 passed in by
        // hand in the cutout test.
        int bar = CutoutInfo.getStatusBarHeight(activity);
        String left = "{\"isLeft\":1,\"hasNotch\":1,\"statusBarHeight\":" + bar + "}";
        String right = "{\"isLeft\":0,\"hasNotch\":1,\"statusBarHeight\":" + bar + "}";

        // Rotation 90 with gravity +9.8 along the width counts as the left landscape side.
        turn(sensors, accelerometer, Surface.ROTATION_90, 9.8f);
        assertEquals(Arrays.asList(left), GameTestSupport.received("ScreenRotation"));
        assertEquals(left, bridge().GetLHParameter());
        turn(sensors, accelerometer, Surface.ROTATION_270, -9.8f);
        // A second reading on the same right side, at -9.0, sends nothing new, so the game hears
        // only left and then right.
        turn(sensors, accelerometer, Surface.ROTATION_270, -9.0f);
        assertEquals(Arrays.asList(left, right), GameTestSupport.received("ScreenRotation"));
        assertEquals(right, bridge().GetLHParameter());
    }

    /** Turns the display to rotation, and the accelerometer reads gravity along the phone's width. */
    private static void turn(SensorManager sensors, Sensor accelerometer, int rotation, float x) {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(SystemClock.elapsedRealtimeNanos())
                .setValues(new float[]{x, 0, 0.5f}).build());
    }

    @Test
    public void streamingAssetsCopyAndLoad() throws Exception {
        MainActivity activity = GameTestSupport.startGame();
        byte[] shipped = Files.readAllBytes(Paths.get("src/main/assets/jhyy_video.mp4"));
        // The streaming/sub folders do not exist yet, so the copy can only succeed by creating
        // them.
        File target = new File(activity.getFilesDir(), "streaming/sub/jhyy_video.mp4");

        assertTrue(bridge().copyStreamingAssets("jhyy_video.mp4", target.getPath()));
        assertArrayEquals(shipped, Files.readAllBytes(target.toPath()));
        assertArrayEquals(shipped, bridge().loadStreamingAssets("jhyy_video.mp4"));

        // A missing asset makes the copy return false and the load return null.
        assertFalse(bridge().copyStreamingAssets("missing.mp4", new File(activity.getFilesDir(), "m.mp4").getPath()));
        assertNull(bridge().loadStreamingAssets("missing.mp4"));
    }

    @Test
    public void restartApplicationStartsLaunchIntentAndFinishes() throws Exception {
        MainActivity activity = GameTestSupport.startGame();
        bridge().restartApplication();
        assertTrue(activity.isFinishing());
        Intent started = null;
        // The restart intent can arrive after a delay, so the loop idles the main looper and polls
        // every 10 ms for up to five seconds before giving up.
        for (long end = System.nanoTime() + 5_000_000_000L; started == null && System.nanoTime() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void delInstallApkEmptiesDownloadsButKeepsIt() throws Exception {
        MainActivity activity = GameTestSupport.startGame();
        File downloads = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // One file sits at the top and one in a subfolder, to show the cleanup also reaches nested
        // entries.
        new File(downloads, "sub").mkdirs();
        assertTrue(new File(downloads, "game.apk").createNewFile());
        assertTrue(new File(downloads, "sub/old.apk").createNewFile());

        bridge().DelInstallApk();
        assertTrue(downloads.isDirectory());
        // The Downloads folder itself remains, but with no entries, not even the sub folder.
        assertEquals(0, downloads.list().length);
    }
}
