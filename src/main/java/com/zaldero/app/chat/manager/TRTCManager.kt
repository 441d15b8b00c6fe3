/*
 * Runs one voice or video call at a time as a process-wide singleton. IM signalling carries
 * invite, accept, reject and cancel as JSON, and a TRTC room carries the media. Outgoing calls go
 * callUser, then invite, then processAccept, which starts the timer and billing. Incoming calls go
 * processInvite, then repeated call-screen launches, then accept or reject. Each end path shown
 * runs stopCall and then exitRoom, and listeners in mTRTCListeners hear of each change; init must
 * run first so the signalling listener is attached.
 */
package com.zaldero.app.chat.manager

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.toJson
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.repository.ChatRepository
import com.zaldero.app.base.util.GenerateTestUserSig
import com.zaldero.app.base.bean.chat.AvCallBalanceBean
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.bean.ChatMessageContentBean
import com.zaldero.app.chat.bean.TRTCMessageBean
import com.zaldero.app.chat.ui.service.VoiceCallService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

/**
 * 一对一音视频通话：IM 信令邀请/接听/拒绝/取消，TRTC 房间收发音视频，计时与扣费。
 *
 * Signalling data is a [TRTCMessageBean] in JSON. Its status: 0 invite or accept, 1 cancelled by the
 * caller, 2 hung up, 3 rejected, 4 line busy.
 */
object TRTCManager {

    /**
     * Used both as the log tag and as the wake lock tag.
     */
    const val TAG = "TRTCManager"

    /** TRTC SDKAppID and the key for the test user signature, as LiveManager sets them. */
    private const val APP_ID = "0"
    private const val APP_KEY = ""

    /** 邀请超时（秒） */
    private const val INVITE_TIMEOUT = 60

    /** 呼叫多久未接听后提供隐私号码（毫秒） */
    private const val PRIVACY_MOBILE_DELAY = 20 * 1000L

    /** 拉起通话界面的重试间隔（毫秒） */
    private const val LOOP_INTERVAL = 2000L

    /**
     * Looked up through Class.forName in isBusy; if the class cannot be found, the app counts as
     * not being in a live room.
     */
    private const val LIVE_ACTIVITY = "com.zaldero.app.live.ui.activity.LiveActivity"

    /**
     * A null mStatus means there is no call; stopCall puts it back to null.
     */
    enum class Status {
        /** 呼出，等待对方接听 */
        CALL_OUT,

        /** 呼入，等待自己接听 */
        CALL_IN,

        /** 通话中 */
        CALLING
    }

    /**
     * value is the int written into the signalling type field; processInvite maps it back and
     * falls back to VOICE for unknown numbers.
     */
    enum class CallType(val value: Int) {
        VOICE(1),
        VIDEO(2)
    }

    /**
     * Every method has an empty default, so a listener overrides only what it needs. Some events
     * are posted through notifyMain on the main looper, while others are called directly on the
     * thread that delivers them.
     */
    interface OnTRTCListener {
        fun onUserInfo(infos: MutableList<V2TIMUserFullInfo>) {}
        fun onError(errCode: Int, errMsg: String?) {}
        fun onAccept(userId: String?) {}
        fun onReject(userId: String?) {}
        fun onCallingCancel() {}
        fun onCallingTimeout() {}
        fun onNoResp(userId: String?) {}
        fun onLineBusy(userId: String?) {}
        fun onCallEnd() {}
        fun onUserEnter(userId: String) {}
        fun onUserLeave(userId: String) {}
        fun onTimeChange(time: String) {}
        fun onNetworkQuality(quality: TRTCCloudDef.TRTCQuality, remoteQuality: List<TRTCCloudDef.TRTCQuality>) {}
        fun onUserVideoAvailable(userId: String, available: Boolean) {}
        fun onUserAudioAvailable(userId: String, available: Boolean) {}
        fun onUserVoiceVolume(volumes: MutableMap<String, Int>) {}
        fun onDialTips(tips: String) {}
        fun onSendMessage(message: ChatMessageBean) {}
        fun onNoPriceTips(time: Long) {}
        fun onNoPriceEnd() {}
        fun onPrivacyMobile(mobile: String?) {}
        fun onSwitchToAudio(success: Boolean, message: String?) {}
        fun onGroupCallInviteeListUpdate(userIdList: List<String>?) {}
        fun onInvited(inviter: String?, inviteeList: List<String>?, isGroupCall: Boolean, callType: Int) {}
    }

    /**
     * Read through mContextProvider on each access rather than stored here.
     */
    val mContext: Context get() = mContextProvider()

    /**
     * Copy-on-write, so a listener may add or remove listeners while a forEach is running without
     * breaking the iteration.
     */
    val mTRTCListeners = CopyOnWriteArrayList<OnTRTCListener>()

    var mStatus: Status? = null
    var mCurrentCallType: CallType? = null
    /**
     * The caller picks this number and sends it as a string in signalling. The callee parses it
     * with toIntOrNull, so a non-numeric value leaves it null and enterRoom falls back to room 0.
     */
    var mCurrentRoomId: Int? = null
    /**
     * Passed to billing and to the call screen. processInvite does not set it, so an incoming call
     * keeps the value from the last outgoing call, or 3.
     */
    var mCallScene: Int = 3

    /** 邀请信令的ID与发起人 */
    var mInviteId: String? = null
    /**
     * Compared with the login user in isInviter to tell the caller side from the callee side.
     */
    var mInviteUserId: String? = null
    var mInviteGroupId: String? = null
    var mInviteName: String? = null
    var mInviteAvatar: String? = null

    /** 被邀请的用户（一对一时只有对方） */
    var mUsers: MutableList<String> = mutableListOf()

    /** 通话对方的IM ID、昵称与头像 */
    private var mIMToUser: String = ""
    /**
     * Filled from invite data on incoming calls. getUserInfo(false) skips the IM query while this
     * is non-empty.
     */
    var mName: String? = null
    var mAvatar: String? = null

    /** 最后一个打开视频的远端用户 */
    var mVideoUserId: String? = null

    /** 通话时长（毫秒） */
    var mTime: Long = 0L

    /**
     * Cleared at the start of each call in callUser and processInvite.
     */
    var mAvCallBalanceBean: AvCallBalanceBean? = null
    /**
     * Cancelled and dropped in stopCall.
     */
    var mCountDownTimer: CountDownTimer? = null

    /** 已取消或超时的邀请，迟到的邀请/接听会被忽略 */
    val mLastCancelInviteIds: MutableList<String?> = mutableListOf()

    /**
     * Set true at the end of enterRoom and false at the end of exitRoom.
     */
    var isInRoom: Boolean = false

    /**
     * Stored only while the status is CALL_OUT, and cleared on accept and when a new call starts.
     */
    private var mPrivacyMobile: String? = null
    /**
     * A java.util.Timer, so its ticks run on the timer's own thread, not on the main looper.
     */
    private var mTimer: Timer? = null
    /**
     * Chooses between starting a preview and moving it in updateLocalPreview; exitRoom resets it.
     */
    private var isPreviewing = false
    private var mWakeLock: PowerManager.WakeLock? = null
    /**
     * Non-null only while registered, which keeps registerSensorEventListener from registering
     * twice.
     */
    private var mSensorListener: ProximitySensorListener? = null
    /**
     * Main-looper handler that carries the screen loop, the privacy-number task and the notifyMain
     * callbacks.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * A single Runnable instance, so removeCallbacks(mLoop) cancels the chain that openCallScreen
     * keeps re-posting.
     */
    private val mLoop = Runnable { openCallScreen() }
    /**
     * Posted PRIVACY_MOBILE_DELAY after an invite. It is removed on accept, in stopCall and before
     * each new post.
     */
    private val mPrivacyMobileTask = Runnable { getPrivacyMobile(true) }

    /**
     * Changed only through openCamera and switchCamera, and read by startLocalView.
     */
    var isFrontCamera: Boolean = true
        private set

    var isMicMute: Boolean = false
        set(value) {
            field = value
            // Pushes the mute state to the SDK at once. startLocalVoice applies it again, so a
            // mute set before audio starts still holds.
            mCloudProvider().muteLocalAudio(value)
        }

    /** 免提（扬声器） */
    @set:JvmName("changeHandsFree")
    var isHandsFree: Boolean = false
        set(value) {
            field = value
            // Routes audio to the speaker when true and to the earpiece when false, as soon as the
            // value is set.
            mCloudProvider().deviceManager.setAudioRoute(
                if (value) TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone else TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece
            )
        }

    /**
     * Plain setter that goes through the same property setter, whose JVM name is changeHandsFree.
     */
    fun setHandsFree(handsFree: Boolean) {
        isHandsFree = handsFree
    }

    /* ================== 状态 ================== */

    @get:JvmName("currentStatus")
    val status: Status? get() = mStatus

    fun getStatus(): Status? = mStatus

    val callType: CallType? get() = mCurrentCallType

    @get:JvmName("imToUserValue")
    val IMToUser: String get() = mIMToUser

    /**
     * A second property spelling for the same field as IMToUser.
     */
    @get:JvmName("imToUserAlias")
    val iMToUser: String get() = mIMToUser

    fun getIMToUser(): String = mIMToUser

    @get:JvmName("nameValue")
    val name: String? get() = mName

    fun getName(): String? = mName

    @get:JvmName("avatarValue")
    val avatar: String? get() = mAvatar

    fun getAvatar(): String? = mAvatar

    @get:JvmName("privacyMobileValue")
    val privacyMobile: String? get() = mPrivacyMobile

    fun getPrivacyMobile(): String? = mPrivacyMobile

    val videoUserId: String? get() = mVideoUserId

    @get:JvmName("longTimeValue")
    val longTime: Long get() = mTime

    fun getLongTime(): Long = mTime

    /** 读取时把当前时长再通知一遍，刚打开的界面即可显示 */
    @get:JvmName("timeValue")
    val time: String get() = getTime()

    /**
     * Not a pure read: transformationTime also sends onTimeChange to every listener.
     */
    fun getTime(): String = transformationTime()

    /** 有通话（呼出、呼入或通话中） */
    @get:JvmName("isCallingValue")
    val isCalling: Boolean get() = mStatus != null

    fun isCalling(): Boolean = mStatus != null

    /**
     * first: 正在通话；second: 正在直播间（直播间页面打开着）
     */
    fun isBusy(): Pair<Boolean, Boolean> {
        // True when the activity list holds an instance of the live screen class.
        val inLive = try {
            ActivityListManager.get(Class.forName(LIVE_ACTIVITY)) != null
        } catch (e: ClassNotFoundException) {
            false
        }
        return Pair(isCalling, inLive)
    }

    /* ================== 初始化 ================== */

    /** The IM's signalling listener, removed on clear so that a new chat start adds it only once. */
    private val mSignalingListener = TRTCSignalingListener()

    /**
     * The clear hook tears down any call, drops every listener and detaches the signalling
     * listener. The signalling listener is attached after the hook is set.
     */
    fun init() {
        ChatManager.setOnClearListener {
            LogUtil.log(TAG, "删除数据")
            stopCall()
            exitRoom()
            mTRTCListeners.clear()
            V2TIMManager.getSignalingManager().removeSignalingListener(mSignalingListener)
        }
        V2TIMManager.getSignalingManager().addSignalingListener(mSignalingListener)
    }

    fun addListener(listener: OnTRTCListener) {
        // Ignores a listener that is already registered, so duplicate adds do not cause duplicate
        // callbacks.
        if (!mTRTCListeners.contains(listener)) mTRTCListeners.add(listener)
    }

    fun removeListener(listener: OnTRTCListener) {
        mTRTCListeners.remove(listener)
    }

    /* ================== 呼叫 ================== */

    /**
     * 呼叫 [userId]：进入新房间并发送邀请，对方接听后开始计时与扣费。
     */
    fun callUser(userId: String, type: CallType, callScene: Int) {
        // An empty id returns before any state changes.
        if (userId.isEmpty()) return
        mStatus = Status.CALL_OUT
        mCurrentCallType = type
        mCallScene = callScene
        mIMToUser = userId
        mUsers = mutableListOf(userId)
        mInviteUserId = ChatManager.loginUser
        mInviteGroupId = null
        // Gives a room id from 1 to Int.MAX_VALUE - 1; no check is made against rooms already in
        // use.
        mCurrentRoomId = Random.nextInt(1, Int.MAX_VALUE)
        mTime = 0L
        mAvCallBalanceBean = null
        mPrivacyMobile = null
        // Runs after mIMToUser is set, because getUserInfo returns early on an empty id.
        getUserInfo(true)
        // The caller enters the room before sending the invite, so mCurrentRoomId must already be
        // chosen for the params.
        enterRoom()
        // The name and avatar from this bean go into both the invite fields and the signalling
        // data.
        val me = ChatMessageContentBean.User()
        mInviteName = me.name
        mInviteAvatar = me.avatar
        // Status 0 marks an invite; if toJson gives null, an empty string is sent.
        val data = TRTCMessageBean(
            type = type.value, userId = mInviteUserId, name = me.name, avatar = me.avatar,
            users = mUsers, status = 0, roomId = mCurrentRoomId?.toString()
        ).toJson() ?: ""
        // The returned id is kept in mInviteId, and every later signalling callback is matched
        // against it. A successful send does nothing more here.
        mInviteId = V2TIMManager.getSignalingManager().invite(userId, data, false, null, INVITE_TIMEOUT,
            object : V2TIMCallback {
                override fun onSuccess() {}

                // A failed invite posts a tip on the main thread, then tears down the call and
                // leaves the room.
                override fun onError(code: Int, desc: String?) {
                    LogUtil.log(TAG, "邀请失败:$code $desc")
                    notifyMain { it.onDialTips("呼叫失败") }
                    stopCall()
                    exitRoom()
                }
            })
        // Removed before posting, so only one privacy-number task is ever pending.
        mHandler.removeCallbacks(mPrivacyMobileTask)
        mHandler.postDelayed(mPrivacyMobileTask, PRIVACY_MOBILE_DELAY)
    }

    /** 接听（被叫） */
    fun accept() {
        // Only valid while ringing, so a second tap after accepting does nothing.
        if (mStatus != Status.CALL_IN) return
        // The room is entered without waiting for the accept signal's callback.
        V2TIMManager.getSignalingManager().accept(mInviteId, signal(0), null)
        mStatus = Status.CALLING
        // Stops the repeated call-screen launches.
        stopLoop()
        enterRoom()
        // The callee only starts the timer; billing runs on the caller side in processAccept.
        startTimer()
        notifyMain { it.onAccept(ChatManager.loginUser) }
    }

    /** 拒绝（被叫） */
    fun reject() {
        if (mStatus != Status.CALL_IN) return
        V2TIMManager.getSignalingManager().reject(mInviteId, signal(3), null)
        stopCall()
        exitRoom()
    }

    /** 取消呼叫（主叫，接通前） */
    fun cancel() {
        // There is no status guard, so the id is recorded even when it is null.
        mLastCancelInviteIds.add(mInviteId)
        ChatManager.cancel(mInviteId, signal(1))
        stopCall()
        exitRoom()
    }

    /** 挂断（通话中） */
    fun hangup() {
        // Sends no signal of its own; it only ends local state and leaves the room.
        stopCall()
        exitRoom()
    }

    /**
     * 结束本次通话的状态：停止拉起界面、计时、欠费倒计时与距离感应；主叫通话中挂断时上报时长。
     */
    fun stopCall() {
        // Captured first, because mStatus is set to null at the end of this method.
        val wasCalling = mStatus == Status.CALLING
        stopLoop()
        stopTimer()
        mHandler.removeCallbacks(mPrivacyMobileTask)
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        unRegisterSensorEventListener()
        // Only the inviter, in the CALLING state, reports the hangup. Any exception or missing
        // body ends in the result callback with an empty message.
        if (wasCalling && isInviter()) {
            // GlobalScope is not tied to the call, so the request still completes after the call
            // state is reset.
            GlobalScope.launch(Dispatchers.Main) {
                val response = try {
                    hangupAVCallBalance()
                } catch (e: Exception) {
                    null
                }
                val body = response?.body()
                if (body?.isSuccess() == true) onHangupAVCallBalanceDone(body.data)
                else onHangupAVCallBalanceResult(Pair(body?.message ?: "", body))
            }
        }
        // mInviteId and mIMToUser are left as they are; only the status and the video user are
        // reset.
        mStatus = null
        mVideoUserId = null
    }

    /* ================== 信令回调 ================== */

    fun processInvite(inviteID: String?, inviter: String?, groupID: String?, inviteeList: List<String>?, data: String?) {
        // Null or malformed data drops the invite without sending any reply.
        val bean = parse(data) ?: return
        // A second call while one is active, or while in a live room, is refused as line busy.
        if (isBusy().first || isBusy().second) {
            // Status 4 makes the caller's processReject report onLineBusy instead of onReject.
            V2TIMManager.getSignalingManager().reject(inviteID, TRTCMessageBean(type = bean.type, status = 4).toJson() ?: "", null)
            return
        }
        mStatus = Status.CALL_IN
        mInviteId = inviteID
        mInviteUserId = inviter
        mInviteGroupId = groupID
        mInviteName = bean.name
        mInviteAvatar = bean.avatar
        // Example: a type of 2 gives VIDEO, while 7 or a missing type gives VOICE.
        mCurrentCallType = CallType.values().find { it.value == bean.type } ?: CallType.VOICE
        mCurrentRoomId = bean.roomId?.toIntOrNull()
        mIMToUser = inviter ?: ""
        mUsers = mutableListOf(mIMToUser)
        mName = bean.name
        mAvatar = bean.avatar
        mTime = 0L
        mAvCallBalanceBean = null
        mPrivacyMobile = null
        // Starts the ringing loop, and a notification if the app is in the background.
        startLoop()
    }

    fun processAccept(inviteID: String?, invitee: String?, data: String?) {
        // Accepts only for the current invite id while still calling out.
        if (inviteID != mInviteId || mStatus != Status.CALL_OUT) return
        // Once answered, the privacy-number task and any stored number are dropped.
        mHandler.removeCallbacks(mPrivacyMobileTask)
        mPrivacyMobile = null
        stopLoop()
        startTimer()
        deductAVCallBalance(mCallScene)
        notifyMain { it.onAccept(invitee) }
    }

    fun processReject(inviteID: String?, invitee: String?, data: String?) {
        if (inviteID != mInviteId) return
        // Data that cannot be parsed is treated as a plain rejection, status 3.
        val busy = parse(data)?.status == 4
        // The caller records how the call ended in the chat: 4 busy, 3 rejected.
        sendMessage(if (busy) 4 else 3)
        stopCall()
        exitRoom()
        // Listeners here are called directly on the signalling thread, not through notifyMain.
        mTRTCListeners.forEach { if (busy) it.onLineBusy(invitee) else it.onReject(invitee) }
    }

    fun processCancel(inviteID: String?, inviter: String?, data: String?) {
        if (inviteID != mInviteId) return
        // Captured before stopCall clears mStatus. It decides whether listeners hear onCallEnd or
        // onCallingCancel.
        val wasCalling = mStatus == Status.CALLING
        stopCall()
        exitRoom()
        mTRTCListeners.forEach { if (wasCalling) it.onCallEnd() else it.onCallingCancel() }
    }

    fun processTimeOut(inviteID: String?, inviteeList: List<String>?) {
        if (inviteID != mInviteId) return
        // The caller gets onNoResp with the first invitee, and the callee gets onCallingTimeout.
        val caller = isInviter()
        stopCall()
        exitRoom()
        mTRTCListeners.forEach { if (caller) it.onNoResp(inviteeList?.firstOrNull()) else it.onCallingTimeout() }
    }

    /* ================== 房间与音视频 ================== */

    private fun enterRoom() {
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = APP_ID.toInt()
        params.userId = ChatManager.loginUser
        // Falls back to room 0 when no valid room id was received.
        params.roomId = mCurrentRoomId ?: 0
        params.userSig = GenerateTestUserSig.genTestUserSig(ChatManager.loginUser, APP_ID.toInt(), APP_KEY)
        val cloud = mCloudProvider()
        // The listener is set again on each entry, before enterRoom.
        cloud.setListener(mListenerProvider())
        // The SDK scene follows the call type: video-call scene for VIDEO, audio-call scene
        // otherwise.
        cloud.enterRoom(
            params,
            if (mCurrentCallType == CallType.VIDEO) TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL else TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL
        )
        isInRoom = true
    }

    fun exitRoom() {
        val cloud = mCloudProvider()
        // Local audio and preview stop before the room is left, and isPreviewing is reset so the
        // next preview starts fresh.
        cloud.stopLocalAudio()
        cloud.stopLocalPreview()
        isPreviewing = false
        cloud.exitRoom()
        isInRoom = false
    }

    fun startLocalVoice() {
        val cloud = mCloudProvider()
        // Starts the microphone at speech quality, then applies the current mute flag.
        cloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH)
        cloud.muteLocalAudio(isMicMute)
    }

    fun startRemoteVoice(userId: String) {
        // Unmutes the remote user's audio.
        mCloudProvider().muteRemoteAudio(userId, false)
    }

    fun startLocalView(view: TXCloudVideoView) {
        isPreviewing = true
        mCloudProvider().startLocalPreview(isFrontCamera, view)
    }

    /** 把本地预览移到 [view]；尚未预览时开始预览 */
    fun updateLocalPreview(view: TXCloudVideoView) {
        // With no preview running, this starts one in view instead of moving it.
        if (!isPreviewing) {
            startLocalView(view)
            return
        }
        mCloudProvider().updateLocalView(view)
    }

    fun openCamera(isFront: Boolean, view: TXCloudVideoView) {
        isFrontCamera = isFront
        startLocalView(view)
    }

    fun switchCamera(isFront: Boolean) {
        isFrontCamera = isFront
        // Stores the choice so a later startLocalView opens the same camera.
        mCloudProvider().deviceManager.switchCamera(isFront)
    }

    fun startRemoteView(userId: String, view: TXCloudVideoView) {
        // Always uses the big video stream, and stopRemoteView stops that same stream type.
        mCloudProvider().startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view)
    }

    fun stopRemoteView(userId: String) {
        mCloudProvider().stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
    }

    /** 贴近耳朵时熄屏 */
    fun registerSensorEventListener() {
        // Returns silently when the sensor, either system service or the proximity sensor is
        // missing, leaving nothing registered.
        if (mSensorListener != null) return
        val sensorManager = mContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) ?: return
        val powerManager = mContext.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
        // Proximity screen-off lock, handed to ProximitySensorListener.
        val wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG)
        mWakeLock = wakeLock
        mSensorListener = ProximitySensorListener(wakeLock).also {
            sensorManager.registerListener(it, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    fun unRegisterSensorEventListener() {
        mSensorListener?.let {
            (mContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.unregisterListener(it)
        }
        mSensorListener = null
        // Released only if it is held, then dropped, so the next register creates a new lock.
        mWakeLock?.let { if (it.isHeld) it.release() }
        mWakeLock = null
    }

    /* ================== 拉起通话界面 ================== */

    /**
     * 呼入时拉起通话界面（语音为小窗，视频为页面），直到界面调用 [stopLoop] 或来电结束。
     */
    private fun startLoop() {
        // In the background the call also shows as a phone notification.
        if (!NotificationManager.isForeground()) {
            // A missing call type falls back to 1, the VOICE value.
            NotificationManager.showPhoneSystemVoiceVideoNotification(mName ?: "", mCurrentCallType?.value ?: 1, mAvatar ?: "")
        }
        // Removed before posting so only one loop chain exists.
        mHandler.removeCallbacks(mLoop)
        mHandler.post(mLoop)
    }

    fun stopLoop() {
        mHandler.removeCallbacks(mLoop)
    }

    private fun openCallScreen() {
        // The chain ends on its own once the status leaves CALL_IN, because it is not posted
        // again.
        if (mStatus != Status.CALL_IN) return
        // The screen opens only when some activity is on the stack; otherwise the loop just tries
        // again later.
        if (ActivityListManager.top() != null) {
            if (mCurrentCallType == CallType.VIDEO) {
                // Video opens a routed page with isReset, while voice starts VoiceCallService;
                // both pass callScene.
                ARouter.getInstance().build("/chat/videoCall").withBoolean("isReset", true)
                    .withInt("callScene", mCallScene).navigation()
            } else {
                mContext.startService(
                    Intent(mContext, VoiceCallService::class.java).putExtra("callScene", mCallScene)
                )
            }
        }
        // While ringing, the screen launch is re-sent every 2000 ms.
        mHandler.postDelayed(mLoop, LOOP_INTERVAL)
    }

    /* ================== 计时与扣费 ================== */

    private fun startTimer() {
        // The old timer is stopped first so only one runs. The count restarts at zero and the
        // first tick comes after one second.
        stopTimer()
        mTime = 0L
        mTimer = Timer().apply { schedule(TimerTickTask(), 1000L, 1000L) }
    }

    fun stopTimer() {
        mTimer?.cancel()
        mTimer = null
    }

    /**
     * 把通话时长转为 "mm:ss"（超过一小时为 "HH:mm:ss"）并通知界面
     */
    fun transformationTime(): String {
        // Example: 3,725,000 ms is 3725 s, which gives hours 1, minutes 125 / 60 = 2, seconds 5,
        // so "01:02:05"; 65,000 ms gives "01:05".
        val seconds = mTime / 1000
        val hours = seconds / 3600
        val text = if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
        } else {
            String.format("%02d:%02d", seconds / 60, seconds % 60)
        }
        // Listeners are told synchronously on the calling thread.
        mTRTCListeners.forEach { it.onTimeChange(text) }
        return text
    }

    /** 主叫扣费：接通时一次，之后每 61 秒一次 */
    fun deductAVCallBalance(callScene: Int) {
        // Only the inviter is billed. toUser is captured before launch, so a later change to
        // mIMToUser does not affect this request.
        if (!isInviter()) return
        val toUser = mIMToUser
        GlobalScope.launch(Dispatchers.Main) {
            val response = try {
                com.zaldero.app.chat.manager.deductAVCallBalance(toUser, callScene)
            } catch (e: Exception) {
                null
            }
            val body = response?.body()
            if (body?.isSuccess() == true) onDeductAVCallBalanceBean(body.data)
            else onDeductAVCallBalanceResult(Pair(body?.message ?: "", body))
        }
    }

    /** 对方未应答，上报后台 */
    fun hangUpAVCallNoResponse() {
        // Returns early when there are no invited users.
        if (mUsers.isEmpty()) return
        GlobalScope.launch(Dispatchers.Main) {
            val response = try {
                com.zaldero.app.chat.manager.hangUpAVCallNoResponse()
            } catch (e: Exception) {
                null
            }
            val body = response?.body()
            if (body?.isSuccess() == true) onHangUpAVCallNoResponseDone(body.data)
            else onHangUpAVCallNoResponseResult(Pair(body?.message ?: "", body))
        }
    }

    /**
     * 隐私号码：主叫长时间无人接听时获取，获取到后通知界面
     */
    private fun getPrivacyMobile(notify: Boolean) {
        // Checked again after the request, because the call may be answered or ended while it
        // runs.
        if (mStatus != Status.CALL_OUT) return
        val toUser = mIMToUser
        GlobalScope.launch(Dispatchers.Main) {
            val mobile = try {
                // A failed body or an exception gives null, so nothing is stored or sent to
                // listeners.
                ChatRepository.getPrivacyMobile(ChatManager.loginUser, toUser).body()
                    ?.takeIf { it.isSuccess() }?.data
            } catch (e: Exception) {
                null
            }
            if (mStatus == Status.CALL_OUT && !mobile.isNullOrEmpty()) {
                mPrivacyMobile = mobile
                if (notify) mTRTCListeners.forEach { it.onPrivacyMobile(mobile) }
            }
        }
    }

    /* ================== 消息与资料 ================== */

    /**
     * 在聊天中记下这通电话：1 已取消，2 无应答，3 已拒绝，4 忙线，5 通话时长 [time]（毫秒）
     */
    fun sendMessage(type: Int, time: Long = 0L) {
        val to = mIMToUser
        if (to.isEmpty()) return
        val isVideo = mCurrentCallType == CallType.VIDEO
        // The bean is posted and passed to listeners at once; the send callback fills in its id
        // and IM message later.
        val bean = if (isVideo) ChatMessageBean.createVideoCall(to, type, time) else ChatMessageBean.createVoiceCall(to, type, time)
        val listener: (Boolean, com.tencent.imsdk.v2.V2TIMMessage) -> Unit = { _, message ->
            bean.id = message.msgID
            bean.v2Message = message
        }
        if (isVideo) ChatMessageManager.sendVideoCallMessage(to, type, time, listener)
        else ChatMessageManager.sendVoiceCallMessage(to, type, time, listener)
        EventBus.getDefault().post(EventBean(EventBean.Type.CHAT_CALL_ADD_MESSAGE, bean))
        mTRTCListeners.forEach { it.onSendMessage(bean) }
    }

    /**
     * 对方资料：从 IM 查询并通知界面；[force] 为 false 且已有昵称时不再查询
     */
    fun getUserInfo(force: Boolean) {
        if (mIMToUser.isEmpty()) return
        // Skips the query unless forced or no name is known yet.
        if (!force && !mName.isNullOrEmpty()) return
        ChatManager.getUserInfo(mutableListOf(mIMToUser)) { isSuccess, list ->
            onUserInfoCallback(isSuccess, list)
        }
    }

    /* ================== 内部 ================== */

    private fun isInviter() = mInviteUserId == ChatManager.loginUser

    /**
     * Builds the outgoing signal JSON with the current call type, falling back to 1, plus the
     * room, users and the given status.
     */
    private fun signal(status: Int): String =
        TRTCMessageBean(type = mCurrentCallType?.value ?: 1, userId = mInviteUserId, users = mUsers, status = status,
            roomId = mCurrentRoomId?.toString()).toJson() ?: ""

    /**
     * Gson errors become null, so callers treat bad data as absent.
     */
    private fun parse(data: String?): TRTCMessageBean? = try {
        Gson().fromJson(data, TRTCMessageBean::class.java)
    } catch (e: Exception) {
        null
    }

    private fun notifyMain(action: (OnTRTCListener) -> Unit) {
        // Runs each listener on the main looper, not on the thread that called this.
        mHandler.post { mTRTCListeners.forEach(action) }
    }
}
