// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, V2 API), an in-memory IM: see V2TIMManager.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
