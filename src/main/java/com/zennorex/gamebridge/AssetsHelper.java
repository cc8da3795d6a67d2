/*
 * Reads files bundled in the app's assets through the context's AssetManager, either copying one
 * to a path on disk or loading it whole into memory. Both methods log any exception under the
 * package name and report failure only through their return value.
 */
package com.zennorex.gamebridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsHelper {

    public static boolean CopyAssets(Context context, String srcPath, String targetPath) {
        AssetManager am = context.getAssets();
        try (InputStream is = am.open(srcPath)) {
            File outFile = new File(targetPath);
            if (!outFile.exists()) {
                Log.d(context.getPackageName(), "Create the file:" + targetPath);
                // A target path with no parent directory makes getParentFile return null, which
                // throws here and ends in the false return.
                outFile.getParentFile().mkdirs();
                outFile.createNewFile();
            }

            // Opening the stream truncates an existing file, so a shorter asset never leaves old
            // bytes at the end.
            try (FileOutputStream fos = new FileOutputStream(outFile)) {
                byte[] buffer = new byte[1024];

                int byteCount;
                while((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }

                fos.flush();
            }
            return true;
        } catch (Exception e) {
            Log.e(context.getPackageName(), e.getMessage());
            return false;
        }
    }

    public static byte[] LoadAssets(Context context, String srcPath) {
        AssetManager am = context.getAssets();
        try (InputStream ins = am.open(srcPath)) {
            int size = ins.available();
            // A size of 0 or any failure, including readFully reaching the end before the buffer
            // is full, gives null rather than an empty array.
            if (size > 0) {
                byte[] buffer = new byte[size];
                // One read may stop short of the whole asset, so the buffer is filled in full.
                new DataInputStream(ins).readFully(buffer);
                return buffer;
            }
        } catch (Exception e) {
            Log.e(context.getPackageName(), e.getMessage());
        }

        return null;
    }
}
