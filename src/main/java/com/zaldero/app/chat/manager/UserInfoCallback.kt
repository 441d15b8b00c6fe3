/*
 * Keeps the first profile's nickname and avatar and passes every profile to each listener.
 */
package com.zaldero.app.chat.manager

import com.tencent.imsdk.v2.V2TIMUserFullInfo

fun onUserInfoCallback(isSuccess: Boolean, list: List<V2TIMUserFullInfo>?) {
    // On failure or an empty list, the stored name and avatar stay as they were and no listener is
    // called.
    if (isSuccess) {
        if (!list.isNullOrEmpty()) {
            TRTCManager.mName = list[0].nickName
            TRTCManager.mAvatar = list[0].faceUrl

            TRTCManager.mTRTCListeners.forEach {
                // toMutableList runs once per listener, so each listener gets its own list.
                it.onUserInfo(list.toMutableList())
            }
        }
    }
}
