/*
 * Wraps the TRTC SDK's shared cloud instance so the app can join a live room as an audience member
 * and show remote users' video. enterRoom must run first. It takes the shared instance, fills one
 * reused params object with the login user and a signature made for that user, and joins the room.
 * The remote view calls act on that instance and do nothing while it is null. exitRoom stops local
 * audio and preview, detaches the listener, drops the reference and destroys the shared instance.
 */
package com.zaldero.app.live.utils

import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.util.GenerateTestUserSig

object LiveManager{
    // TRTC SDKAppID and the secret key used to generate the test user signature
    private const val appId = "0"
    private const val appKey = "YOUR_SECRET_KEY"

    private var mTRTCCloud: TRTCCloud? = null
    private val mContext by lazy { AppManager.mApplicationContext }
    /**
     * One params object is shared by every enterRoom call, and each call overwrites every field it
     * sets.
     */
    private val mTRTCParams: TRTCCloudDef.TRTCParams by lazy { TRTCCloudDef.TRTCParams() }
    /**
     * Computed on each read from the current loginUser, so it matches the userId that enterRoom
     * sets on each call.
     */
    private val sign get() =
        GenerateTestUserSig.genTestUserSig(ChatManager.loginUser, appId.toInt(), appKey)

    fun enterRoom(roomId: String, listener: TRTCCloudListener) {
        mTRTCCloud = TRTCCloud.sharedInstance(mContext)
        mTRTCParams.sdkAppId = appId.toInt()
        mTRTCParams.userId = ChatManager.loginUser
        mTRTCParams.strRoomId = roomId
        mTRTCParams.userSig = sign
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAudience
        mTRTCCloud?.setListener(listener)
        mTRTCCloud?.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
    }

    /**
     * The listener is detached before the shared instance is destroyed. After this, the remote
     * view calls are no-ops until enterRoom runs again.
     */
    fun exitRoom() {
        mTRTCCloud?.stopLocalAudio()
        mTRTCCloud?.stopLocalPreview()
        mTRTCCloud?.setListener(null)
        mTRTCCloud = null
        TRTCCloud.destroySharedInstance()
    }

    fun startRemoteView(remoteUserId: String, previewView: TXCloudVideoView) {
        // Always requests the small stream type, and stopRemoteView must pass the same type.
        mTRTCCloud?.startRemoteView(remoteUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, previewView)
    }

    fun stopRemoteView(remoteUserId: String) {
        mTRTCCloud?.stopRemoteView(remoteUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL)
    }
}
