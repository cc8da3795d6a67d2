package androidx.core.content;

import android.os.Environment;

import java.io.File;

/**
 * Helper for accessing features in {@link android.os.Environment}.
 */
class EnvironmentCompatKitKat {

    /**
     * Returns the platform's storage state string for the volume that holds the given file.
     */
    public static String getStorageState(File file) {
        return Environment.getStorageState(file);
    }
}
