// Stand-in for vivo push's OpenClientPushMessageReceiver (com.vivo.push.sdk), which the registry does not serve.
// A broadcast carrying a registration id (KEY_REG_ID) or a tapped notification's message
// (KEY_MESSAGE) goes to the app's overrides.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String KEY_REG_ID = "regId";
    public static final String KEY_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra(KEY_REG_ID);
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
        UPSNotificationMessage message = (UPSNotificationMessage) intent.getSerializableExtra(KEY_MESSAGE);
        if (message != null) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
