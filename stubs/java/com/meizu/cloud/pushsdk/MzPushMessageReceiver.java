// Stand-in for Meizu push's MzPushMessageReceiver (com.meizu.cloud.pushsdk), which the registry does not serve.
// A broadcast carrying a registration status (KEY_REGISTER_STATUS) goes to the app's onRegisterStatus.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String KEY_REGISTER_STATUS = "registerStatus";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only onRegisterStatus is ever reached in this stub, whereas Meizu's receiver also hands
        // unregister, switch, tag and alias results to their callbacks.
        RegisterStatus status = (RegisterStatus) intent.getSerializableExtra(KEY_REGISTER_STATUS);
        if (status != null) {
            onRegisterStatus(context, status);
        }
    }

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);
}
