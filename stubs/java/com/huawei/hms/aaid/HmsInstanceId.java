// Stand-in for Huawei push's HmsInstanceId (com.huawei.hms.aaid), which the registry does not serve.
// There is no Huawei push service here, so no token is issued.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        return null;
    }
}
