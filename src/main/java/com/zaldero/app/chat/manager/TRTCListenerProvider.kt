/*
 * Each call to the provider builds a new TRTC SDK listener that relays room events into
 * TRTCManager's state and to every entry of mTRTCListeners. Errors and failed room entry stop the
 * call, while a successful entry sets isInRoom. The video callback tracks one user in
 * mVideoUserId, and volume reports are reshaped into a user-to-volume map before forwarding.
 */
package com.zaldero.app.chat.manager

import android.os.Bundle
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.weldatro.framework.extends_.toJson
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.bean.TRTCMessageBean

val mListenerProvider: () -> TRTCCloudListener = {
    object : TRTCCloudListener() {
        override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?) {
            super.onError(errCode, errMsg, extraInfo)
            // The call is stopped before listeners hear of the error, so they observe the state
            // after cleanup.
            TRTCManager.stopCall()
            TRTCManager.mTRTCListeners?.forEach {
                it.onError(errCode, errMsg)
            }
        }


        override fun onEnterRoom(result: Long) {
            super.onEnterRoom(result)
            // Only a negative result counts as failure; zero or a positive value marks the room as
            // entered.
            if (result < 0) {
                //通话失败
                TRTCManager.stopCall()
            } else {
                //通话成功
                TRTCManager.isInRoom = true
            }
        }

        override fun onExitRoom(reason: Int) {
            super.onExitRoom(reason)
            // Only an exit the app did not ask for (reason 1: removed by the server, 2: room
            // dismissed) while a current room ID is set is handled. The app's own exitRoom
            // (reason 0) has already cleared isInRoom and stopped the call, so it is skipped.
            if (TRTCManager.mCurrentRoomId != null && reason != 0) {
                TRTCManager.isInRoom = false
                // Only the user recorded as the inviter sends the cancel signal and ends the call;
                // for anyone else this exit just clears isInRoom.
                if (TRTCManager.mInviteUserId == ChatManager.loginUser) {
                    val bean = TRTCMessageBean().apply {
                        // Falls back to type 1 when no call type is recorded.
                        type = TRTCManager.mCurrentCallType?.value ?: 1
                        status = 2
                        users = TRTCManager.mUsers
                        userId = TRTCManager.mInviteUserId
                        groupId = TRTCManager.mInviteGroupId
                        roomId = TRTCManager.mCurrentRoomId?.toString()
                        name = TRTCManager.mInviteName
                        avatar = TRTCManager.mInviteAvatar
                    }
                    // The cancel signal for mInviteId carries the bean as JSON and is sent before
                    // the call is stopped locally.
                    ChatManager.cancel(TRTCManager.mInviteId, bean.toJson())
                    TRTCManager.stopCall()
                }
            }
        }

        override fun onRemoteUserEnterRoom(userId: String) {
            super.onRemoteUserEnterRoom(userId)
            TRTCManager.mTRTCListeners?.forEach {
                it.onUserEnter(userId)
            }
        }

        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            super.onRemoteUserLeaveRoom(userId, reason)
            TRTCManager.mTRTCListeners?.forEach {
                it.onUserLeave(userId)
            }
        }

        override fun onUserVideoAvailable(userId: String, available: Boolean) {
            super.onUserVideoAvailable(userId, available)
            // Any user's video turning off clears mVideoUserId, whichever user it held at the
            // time.
            TRTCManager.mVideoUserId = if (available) userId else null
            TRTCManager.mTRTCListeners?.forEach {
                it.onUserVideoAvailable(userId, available)
            }
        }

        override fun onUserAudioAvailable(userId: String, available: Boolean) {
            super.onUserAudioAvailable(userId, available)
            TRTCManager.mTRTCListeners?.forEach {
                it.onUserAudioAvailable(userId, available)
            }
        }

        override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>) {
            super.onNetworkQuality(localQuality, remoteQuality)
            TRTCManager.mTRTCListeners?.forEach {
                it.onNetworkQuality(localQuality, remoteQuality)
            }
        }

        override fun onUserVoiceVolume(volumeInfos: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {
            super.onUserVoiceVolume(volumeInfos, totalVolume)
            val volumes = mutableMapOf<String, Int>()
            volumeInfos.forEach {
                // Entries with a null userId are keyed by ChatManager.loginUser, and a repeated
                // key keeps the last volume seen.
                volumes[it.userId ?: ChatManager.loginUser] = it.volume
            }
            TRTCManager.mTRTCListeners?.forEach {
                it.onUserVoiceVolume(volumes)
            }
        }
    }
}
