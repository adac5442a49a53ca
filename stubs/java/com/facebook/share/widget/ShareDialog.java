// Stand-in for com.facebook.share.widget.ShareDialog. Facebook's share service is not rebuilt:
// there is no Facebook here to post to, so show() opens a plain dialog with what would have been
// shared (in FEED mode the real one opens Facebook's feed dialog); it posts nothing.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.share.internal.ShareFeedContent;

public class ShareDialog {

    public enum Mode {
        FEED
    }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareFeedContent content, Mode mode) {
        new AlertDialog.Builder(activity).setTitle("Share on Facebook").setMessage(content.toString())
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
