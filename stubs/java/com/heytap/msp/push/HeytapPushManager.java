// Stand-in for OPPO push's HeytapPushManager (com.heytap.msp.push), which the registry does not serve.
// There is no OPPO push service here: the device reports no support and registering fails.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        callback.onError(-1, "push service unavailable");
    }
}
