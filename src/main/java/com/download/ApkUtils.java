/*
 * Installs a downloaded APK through the system installer and clears the app's private Downloads
 * folder by deleting its contents recursively. installApk reports failure in two ways: its return
 * value and a sticky EventBus ApkInstallFail event. delAllFile and delFolder call each other.
 * delAllFile empties a folder, recursing into each subfolder and removing it with delFolder once
 * it is empty. dip2px is a separate dp-to-pixel helper.
 */
package com.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class ApkUtils {
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Returns true once the installer activity is started, which does not mean the install
     * finished. A missing path or a directory shows a toast and posts the failure event. Any
     * exception posts the event without a toast. Sticky posting keeps the event for subscribers
     * that register later.
     */
    public static boolean installApk(Context context, File file) {
        boolean result;
        try {
            if (file.exists() && file.isFile()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);

                } else {
                    Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                    context.grantUriPermission(context.getPackageName(), contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The flag lets the installer activity read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, APK_MIME_TYPE);

                }
                context.startActivity(intent);
                result = true;
            } else {
                Toast.makeText(context, "无法安装应用", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().postSticky(new EventBusUtil.ApkInstallFail());
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            EventBus.getDefault().postSticky(new EventBusUtil.ApkInstallFail());
        }
        return result;
    }


    public static void deleteDownloadApks(Context context) {
        // getExternalFilesDir can return null when external storage is unavailable, hence the null
        // check.
        File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir != null && downloadDir.exists() && downloadDir.isDirectory()) {
            delAllFile(downloadDir.getAbsolutePath());
        }

    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param path 文件夹完整绝对路径
     */
    public static void delAllFile(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            if (!file.isDirectory()) {
                return;
            }
            // list() returns null on an I/O error. Both null and an empty folder leave nothing to
            // do.
            String[] tempList = file.list();
            File temp = null;
            if (tempList != null && tempList.length > 0) {
                for (int i = 0; i < tempList.length; i++) {
                    // Avoids a doubled separator when the caller passed a path that already ends
                    // in one.
                    if (path.endsWith(File.separator)) {
                        temp = new File(path + tempList[i]);
                    } else {
                        temp = new File(path + File.separator + tempList[i]);
                    }
                    if (temp.isFile()) {
                        temp.delete();

                    }
                    if (temp.isDirectory()) {
                        delAllFile(path + "/" + tempList[i]);//先删除文件夹里面的文件
                        delFolder(path + "/" + tempList[i]);//再删除空文件夹
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件夹
     *
     * @param folderPath 文件夹完整绝对路径
     */
    public static void delFolder(String folderPath) {
        try {
            delAllFile(folderPath); //删除完里面所有内容
            new File(folderPath).delete(); //删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整
    }

}
