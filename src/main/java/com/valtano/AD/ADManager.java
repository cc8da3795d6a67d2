/*
 * Launches a rewarded ad through the first registered third party that implements IOmmAD, and
 * passes the ad's start, stop and reward events back to the game. StarInciteAD posts work to the
 * UI thread after 100 ms. InciteAD picks the provider from ThirdPartyManager. The anonymous
 * IADListener moves each callback onto the game thread, where the OnAction methods call
 * ExecuteGameFunc.SDKCall with a fixed function name and the id string.
 */
package com.valtano.AD;

import android.util.Log;
import android.util.SparseArray;

import com.draralia.utils.ExecuteGameFunc;
import com.draralia.utils.UIThread;
import com.valtano.IThirdParty;
import com.valtano.ThirdPartyManager;

public final class ADManager {

    private static final String TAG = ADManager.class.getSimpleName();
    /**
     * This is created lazily by getInstance; none of the static ad methods below read it.
     */
    private static ADManager m_Manager = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ADManager getInstance() {
        if (m_Manager == null) {
            m_Manager = new ADManager();
        }
        return m_Manager;
    }

    // Starts the rewarded ad after a short delay and forwards its callbacks to the game thread
    public static void StarInciteAD(final String strid) {
        Log.d(TAG, "login with provider:");
        // StarInciteAD returns before the ad is requested, so the caller learns the outcome only
        // through the listener callbacks.
        UIThread.runDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each callback is reposted with runGameThread instead of calling game code on
                    // the thread the provider invokes it from.
                    InciteAD(new IADListener() {
                        @Override
                        public void OnADStart(String str) {
                            UIThread.runGameThread(new Runnable() {
                                @Override
                                public void run() {
                                    OnActionADStart(str);
                                }
                            });
                        }

                        @Override
                        public void OnADStop(String str) {
                            UIThread.runGameThread(new Runnable() {
                                @Override
                                public void run() {
                                    OnActionADStop(str);
                                }
                            });
                        }

                        @Override
                        public void OnAdReward(String str) {
                            UIThread.runGameThread(new Runnable() {
                                @Override
                                public void run() {
                                    OnActionAdReward(str);
                                }
                            });
                        }
                    }, strid);
                } catch (Exception e) {
                    // Anything thrown while handing the listener to InciteAD is only logged, so
                    // the delayed runnable itself completes normally.
                    Log.e(TAG, "NotLoginProviderException:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Walks the registered third parties in SparseArray index order (ascending key) and gives the
     * request to the first one that implements IOmmAD, returning that provider's result. For keys
     * 3 (not an ad provider), 7 and 9 (both IOmmAD), index 0 is skipped, index 1 handles the
     * request, and key 9 is never asked. Returns false when the array is empty, when no entry
     * implements IOmmAD, or when the provider throws.
     */
    private static boolean InciteAD(IADListener listener, String strid) throws Exception {
        IThirdParty thirdParty;
        SparseArray<IThirdParty> thirdPartys = ThirdPartyManager.getAllThirdPartys();
        int i = 0;

        try {
            while (i < thirdPartys.size()) {
                thirdParty = thirdPartys.valueAt(i);
                if (thirdParty instanceof IOmmAD) {
                    return ((IOmmAD) thirdParty).StarInciteAD(listener, strid);
                }
                ++i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the start event to the game as CallOnADStart; an exception from SDKCall is logged at
     * debug level and not rethrown.
     */
    private static void OnActionADStart(String strObject) {
        try {
            ExecuteGameFunc.SDKCall("CallOnADStart", strObject);
        } catch (Exception e) {
            Log.d(TAG, "nativeOnActionResult: Error:" + e.getMessage());
        }
    }

    /**
     * Same as the start path, but uses the name CallOnADStop.
     */
    private static void OnActionADStop(String strObject) {
        try {
            ExecuteGameFunc.SDKCall("CallOnADStop", strObject);
        } catch (Exception e) {
            Log.d(TAG, "nativeOnActionResult: Error:" + e.getMessage());
        }
    }

    /**
     * Same as the start path, but uses the name CallOnAdReward for the reward event.
     */
    private static void OnActionAdReward(String strObject) {
        try {
            ExecuteGameFunc.SDKCall("CallOnAdReward", strObject);
        } catch (Exception e) {
            Log.d(TAG, "nativeOnActionResult: Error:" + e.getMessage());
        }
    }

}
