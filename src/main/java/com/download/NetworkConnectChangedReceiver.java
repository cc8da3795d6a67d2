/*
 * Listens for connectivity broadcasts and republishes each one as an EventBus NetworkChangeEvent
 * that says whether any network is connected; GameUpdateActivity subscribes to this event. One
 * shared receiver instance is registered and unregistered through static methods, and a static
 * flag makes an unregister without a prior register do nothing. The class also offers a
 * connectivity check, a version-name helper and a background ping whose result is delivered on the
 * main thread.
 */
package com.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkConnectChanged";
    /**
     * Tracks whether the shared instance is registered, so unRegisterReceiver calls
     * unregisterReceiver only after registerReceiver.
     */
    private static boolean isRegistered;

    /**
     * Holder idiom: the JVM creates the single instance when the holder class is first loaded,
     * which is thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final NetworkConnectChangedReceiver INSTANCE = new NetworkConnectChangedReceiver();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Recomputes connectivity from ConnectivityManager instead of reading the broadcast
        // extras.
        final boolean networkAvailable = isConnected(context);
        Log.d(TAG, "onReceive: 当前网络 " + networkAvailable);
        EventBus.getDefault().post(new EventBusUtil.NetworkChangeEvent(networkAvailable));
    }

    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.INSTANCE, filter);
        isRegistered = true;
    }

    public static void unRegisterReceiver(Context context) {
        if (isRegistered) {
            context.unregisterReceiver(InstanceHolder.INSTANCE);
            isRegistered = false;
        }
    }

    /**
     * 判断网络是否连接
     *
     * @param context 上下文
     * @return 返回是否联网
     */
    public static boolean isConnected(Context context) {
        // Returns true at the first network that is both connected and in the CONNECTED state; a
        // null context, a missing service or no such network gives false.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager
                    .getAllNetworkInfo();
            for (NetworkInfo anInfo : info) {
                if (anInfo != null && anInfo.isConnected()) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the installed versionCode plus one as a string, for example 7 becomes "8"; it falls
     * back to "2" when the package lookup fails.
     */
    public static String getUpdateVersionName(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "2";
    }

    /**
     * Runs the blocking ping on a new thread, then posts the result to the main looper so the
     * callback can touch views.
     */
    public static void isPingBaiDu(final PingResult pingResult) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean isConnection = ping();
                Log.i(TAG, "Ping baidu 结果:" + isConnection);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        pingResult.isConnection(isConnection);
                    }
                });
            }
        }).start();
    }

    public interface PingResult {
        public void isConnection(boolean isConnection);
    }

    /**
     * Runs ping with one packet (-c 1) and a 100-second deadline (-w 100) against a fixed public
     * host. Exit status 0 means a reply came back; any other status or an exception gives false.
     */
    private static boolean ping() {
        String host = "www.baidu.com";
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("ping -c 1 -w 100 " + host);
            int status = p.waitFor();
            if (status == 0) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ends the child and closes its streams.
            if (p != null) {
                p.destroy();
            }
        }
        return false;

    }

}
