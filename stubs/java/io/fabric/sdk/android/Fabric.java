// Stand-in for io.fabric.sdk.android.Fabric. There is no Fabric service here, so starting kits
// starts nothing (see com.crashlytics.android.Crashlytics).
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
    }
}
