// Stand-in for OPPO push's CompatibleDataMessageCallbackService (com.heytap.msp.push.service), which the registry does not serve.
// No OPPO push service delivers to it here.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CompatibleDataMessageCallbackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
