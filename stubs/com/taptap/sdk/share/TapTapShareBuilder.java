/* Stand-in for the TapTap SDK (not served anywhere reachable): shares title, text and images to the TapTap app with a send intent; plain local behaviour so the project's code runs. */
package com.taptap.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.taptap.sdk.share.utils.TapTapShareUtil;

import java.util.ArrayList;

public class TapTapShareBuilder {
    private String title = "";
    private String contents = "";
    private final ArrayList<Uri> imageUris = new ArrayList<>();

    public TapTapShareBuilder addTitle(String title) {
        this.title = title;
        return this;
    }

    public TapTapShareBuilder addContents(String contents) {
        this.contents = contents;
        return this;
    }

    public TapTapShareBuilder addFooterImageUrls(ArrayList<Uri> uris) {
        if (uris != null) {
            imageUris.addAll(uris);
        }
        return this;
    }

    public Share build() {
        return new Share(title, contents, new ArrayList<>(imageUris));
    }

    /** A built share request. */
    public static final class Share {
        private final String title;
        private final String contents;
        private final ArrayList<Uri> imageUris;

        private Share(String title, String contents, ArrayList<Uri> imageUris) {
            this.title = title;
            this.contents = contents;
            this.imageUris = imageUris;
        }

        /** Returns 0 when the share screen was started, -1 when TapTap is not installed, 1 on error. */
        public int share(Activity activity) {
            if (!TapTapShareUtil.checkTapTapInstall(activity)) {
                return -1;
            }
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setPackage("com.taptap");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TITLE, title);
            intent.putExtra(Intent.EXTRA_TEXT, contents);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
                return 0;
            } catch (RuntimeException e) {
                Log.w("TapTapSdk", "share failed", e);
                return 1;
            }
        }
    }
}
