// Stand-in for Meizu push's PushManager (com.meizu.cloud.pushsdk), which the registry does not serve.
// There is no Meizu push service here: registering reaches nobody.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
    }
}
