// Stand-in for Huawei push's HmsMessageService (com.huawei.hms.push), which the registry does not serve.
// A start intent carrying a token (KEY_TOKEN) or a message bundle (KEY_MESSAGE) goes to the app's overrides.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String KEY_TOKEN = "token";
    public static final String KEY_MESSAGE = "message";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String token = intent.getStringExtra(KEY_TOKEN);
            if (token != null) {
                onNewToken(token, intent.getExtras());
            }
            Bundle message = intent.getBundleExtra(KEY_MESSAGE);
            if (message != null) {
                onMessageReceived(new RemoteMessage(message));
            }
        }
        return START_NOT_STICKY;
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageDelivered(String msgId, Exception exception) {
    }
}
