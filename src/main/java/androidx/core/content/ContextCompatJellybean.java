package androidx.core.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Helper for accessing features in {@link android.content.Context}.
 */
class ContextCompatJellybean {

    /**
     * Forwards the intents and the options bundle unchanged to the platform call.
     */
    public static void startActivities(Context context, Intent[] intents, Bundle options) {
        context.startActivities(intents, options);
    }
}
