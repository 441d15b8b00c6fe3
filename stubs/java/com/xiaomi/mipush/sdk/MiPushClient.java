// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk), which the registry does not serve.
// There is no Xiaomi push service here: registering reaches nobody and yields no id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    /** No registration ever completes here, so there is no id. */
    public static String getRegId(Context context) {
        return null;
    }
}
