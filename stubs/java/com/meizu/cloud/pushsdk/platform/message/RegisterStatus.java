// Stand-in for Meizu push's RegisterStatus (com.meizu.cloud.pushsdk.platform.message), which the registry does not serve.
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

public class RegisterStatus implements Serializable {
    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
