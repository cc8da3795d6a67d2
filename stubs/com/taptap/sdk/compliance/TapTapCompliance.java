/* Stand-in for the TapTap SDK (not served anywhere reachable): every check passes: startup answers 500, payments are allowed once startup has run; plain local behaviour so the project's code runs. */
package com.taptap.sdk.compliance;

import android.app.Activity;
import android.util.Log;

import com.taptap.sdk.compliance.bean.CheckPaymentResult;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.HashMap;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

public final class TapTapCompliance {
    private static final String TAG = "TapTapSdk";
    private static final int CODE_PASSED = 500;

    private static volatile TapTapComplianceCallback complianceCallback;
    private static volatile boolean started;

    private TapTapCompliance() {
    }

    public static void registerComplianceCallback(TapTapComplianceCallback callback) {
        complianceCallback = callback;
    }

    public static void startup(Activity activity, String userId) {
        started = true;
        Log.i(TAG, "compliance startup: userId=" + userId);
        TapTapComplianceCallback callback = complianceCallback;
        if (callback != null) {
            callback.onComplianceResult(CODE_PASSED, new HashMap<String, Object>());
        }
    }

    public static void exit() {
        started = false;
        Log.i(TAG, "compliance exit");
    }

    public static void checkPaymentLimit(Activity activity, int amount, TapTapCallback<CheckPaymentResult> callback) {
        Log.i(TAG, "compliance checkPaymentLimit: amount=" + amount);
        if (callback == null) {
            return;
        }
        if (!started) {
            callback.onFail(new TapTapException("compliance has not started"));
            return;
        }
        callback.onSuccess(new CheckPaymentResult(true));
    }

    public static void submitPayment(int amount, TapTapCallback<JsonElement> callback) {
        Log.i(TAG, "compliance submitPayment: amount=" + amount);
        if (callback != null) {
            callback.onSuccess(JsonElementKt.JsonPrimitive(Integer.valueOf(amount)));
        }
    }
}
