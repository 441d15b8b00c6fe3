// Stand-in for vivo push's PushClient (com.vivo.push), which the registry does not serve.
// There is no vivo push service here: the device reports no support, turning push on fails, and there is no id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public boolean isSupport() {
        return false;
    }

    /** Answers a non-zero (failed) state. */
    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(-1);
    }

    public String getRegId() {
        return null;
    }
}
