/* Stand-in for the TapTap SDK (not served anywhere reachable): result callback used by the SDK calls; plain local behaviour so the project's code runs. */
package com.taptap.sdk.kit.internal.callback;

import com.taptap.sdk.kit.internal.exception.TapTapException;

public interface TapTapCallback<T> {
    void onSuccess(T result);

    void onFail(TapTapException exception);

    void onCancel();
}
