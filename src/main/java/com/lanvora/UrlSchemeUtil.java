/*
 * Decides whether a URL from a WebView is handed to another app. http and https (matched
 * case-sensitively), a blank scheme and a failed launch all return false so the caller can keep
 * handling the URL; any other scheme is opened with ACTION_VIEW and returns true.
 */
package com.lanvora;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

public class UrlSchemeUtil {
    public static boolean parseScheme(Activity activity, WebView webView, String url) {
        boolean isSchemeUrl = true;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            switch (scheme) {
                //本地跳转
                case "http":
                case "https":
                    isSchemeUrl = false;
                    break;
                // A launch failure is logged and reported as not handled, so the caller still gets
                // the URL back.
                default:
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        //ActivityNotFoundException
                        LogUtil.e("urlScheme", "识别scheme异常：" + e.toString());
                        isSchemeUrl = false;
                    }
            }
        }else
        {
            isSchemeUrl = false;
        }
        return isSchemeUrl;
    }
}
