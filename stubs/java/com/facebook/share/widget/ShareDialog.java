// Stand-in for com.facebook.share.widget.ShareDialog. Facebook's share service is not rebuilt:
// there is no Facebook here to post to, so show() only logs what would have been shared.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.internal.ShareFeedContent;

public class ShareDialog {

    public enum Mode {
        FEED
    }

    public ShareDialog(Activity activity) {
    }

    public void show(ShareFeedContent content, Mode mode) {
        Log.i("ShareDialog", "Not shared (no Facebook here), " + mode + ": " + content);
    }
}
