// Stand-in for Meizu push's PushSwitchStatus (com.meizu.cloud.pushsdk.platform.message), which the registry does not serve.
// The app reads nothing from it.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
