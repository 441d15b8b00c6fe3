package com.zaldero.app.live.utils

import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.live.bean.LiveRoomInfoBean
import com.zaldero.app.live.bean.SeatInfo

/**
 * 直播间音视频：进出房间（经 LiveManager）、本地麦克风、房间声音、背景音乐、提示音、
 * 麦上视频窗口与录音数据。
 *
 * Seats follow the room info: index 0 is the host, 1 the employer, 2 to 9 the workers. An imId of
 * "0" marks an empty seat and a speakStatus of 0 a muted one.
 */
object LiveTRTCManager {

    /** 麦上视频窗口 */
    interface CallBack {
        /** The worker, host and employer video views, in that order. */
        fun getVideoView(): Triple<TXCloudVideoView, TXCloudVideoView, TXCloudVideoView>
        fun changeTitle(title: String)
        fun changeShowStatus(isShow: Boolean)
        fun setLiveType(liveType: Int)
        fun setWorkerVideoStatus(imId: String?, isShow: Boolean)
        fun setHostVideoStatus(imId: String?, isShow: Boolean)
        fun setEmployerVideoStatus(imId: String?, isShow: Boolean)
        fun setVideoImIds(workerImId: String?, employerImId: String?, hostImId: String?)
    }

    /** 录音：收到本地采集的原始音频帧 */
    interface SetOnRecordListener : TRTCCloudListener.TRTCAudioFrameListener

    private const val BGM_ID = 1
    private const val PROMPT_ID = 2
    private const val BGM_PATH = "file:///android_asset/live/bgm.mp3"

    private val mCloud: TRTCCloud get() = TRTCCloud.sharedInstance(AppManager.mApplicationContext)

    private var mVideoCallBack: CallBack? = null
    private var isOutVoiceMute = false
    private var isBgmOn = false
    private var isLocalVoiceOn = false

    private val mListener = object : TRTCCloudListener() {
        override fun onEnterRoom(result: Long) {
            // The room's sound keeps the state the user chose before the room was entered.
            if (result > 0) mCloud.muteAllRemoteAudio(isOutVoiceMute)
        }
    }

    fun enterRoom(roomId: String) {
        LiveManager.enterRoom(roomId, mListener)
    }

    fun exitRoom() {
        reset()
        LiveManager.exitRoom()
    }

    /**
     * Stops the background music, the microphone and every video, and hides the video window. The
     * room itself is kept.
     */
    fun reset() {
        stopBGM()
        closeLocalVoice()
        mCloud.stopLocalPreview()
        mCloud.stopAllRemoteView()
        mVideoCallBack?.changeShowStatus(false)
    }

    /** 上麦：以主播身份开始发送本地声音 */
    fun openLocalVoice() {
        mCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor)
        mCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH)
        isLocalVoiceOn = true
    }

    /** 下麦：停止发送本地声音，回到观众身份 */
    fun closeLocalVoice() {
        mCloud.stopLocalAudio()
        mCloud.switchRole(TRTCCloudDef.TRTCRoleAudience)
        isLocalVoiceOn = false
    }

    /** 闭麦/开麦 */
    fun muteVoice(mute: Boolean) {
        mCloud.muteLocalAudio(mute)
    }

    /** 静音/扩音：房间里其他人的声音 */
    fun muteOutVoice(mute: Boolean) {
        isOutVoiceMute = mute
        mCloud.muteAllRemoteAudio(mute)
    }

    /** True while the room's sound is muted. */
    fun getOutVoiceStatus(): Boolean = isOutVoiceMute

    /** The voice button's state: true shows it muted, false shows the loudspeaker on. */
    fun getHandsFree(): Boolean = isOutVoiceMute

    fun startBGM() {
        val param = TXAudioEffectManager.AudioMusicParam(BGM_ID, BGM_PATH)
        param.loopCount = Int.MAX_VALUE
        param.publish = true
        isBgmOn = mCloud.audioEffectManager.startPlayMusic(param)
    }

    fun stopBGM() {
        mCloud.audioEffectManager.stopPlayMusic(BGM_ID)
        isBgmOn = false
    }

    fun getBgmStatus(): Boolean = isBgmOn

    /**
     * Applies the seats' speak states: other users on seats are heard unless muted. A worker on
     * seats 2..9 sends sound while unmuted, and the host always sends (muteVoice mutes it). The
     * employer's seat is set by the caller. A user on no seat sends nothing.
     */
    fun handleVoice(roomInfo: LiveRoomInfoBean) {
        val me = ChatManager.loginUser
        var mySeat: SeatInfo? = null
        roomInfo.seatInfoVOList.forEach { seat ->
            val imId = seat.imId
            if (imId == null || imId == "0") return@forEach
            if (imId == me) mySeat = seat else mCloud.muteRemoteAudio(imId, seat.speakStatus == 0)
        }
        val seat = mySeat
        when {
            seat == null -> if (isLocalVoiceOn) closeLocalVoice()
            seat.seat == 0 -> if (!isLocalVoiceOn) openLocalVoice()
            (seat.seat ?: -1) in 2..9 -> if (seat.speakStatus == 0) closeLocalVoice() else openLocalVoice()
        }
    }

    /**
     * The video window shows the worker who is speaking (the one unmuted worker) with the host and
     * the employer, while the room allows video. Each seat's picture runs while that seat's video
     * is on: the user's own seat as the local preview, the others as remote views.
     */
    fun handleVideo(roomInfo: LiveRoomInfoBean) {
        val callBack = mVideoCallBack ?: return
        val seats = roomInfo.seatInfoVOList
        if (seats.size != 10) return
        val speaking = seats.subList(2, 10).filter { it.imId != null && it.imId != "0" && it.speakStatus != 0 }
        val worker = speaking.singleOrNull()
        if (roomInfo.liveRoomInfoVO.videoEnabled != 1 || worker == null) {
            mCloud.stopLocalPreview()
            mCloud.stopAllRemoteView()
            callBack.changeShowStatus(false)
            return
        }
        val host = seats[0]
        val employer = seats[1]
        callBack.changeTitle(worker.nickName ?: "")
        callBack.setVideoImIds(worker.imId, employer.imId, host.imId)
        callBack.setWorkerVideoStatus(worker.imId, worker.videoEnabled == 1)
        callBack.setHostVideoStatus(host.imId, host.videoEnabled == 1)
        callBack.setEmployerVideoStatus(employer.imId, employer.videoEnabled == 1)
        val views = callBack.getVideoView()
        showSeatVideo(worker, views.first)
        showSeatVideo(host, views.second)
        showSeatVideo(employer, views.third)
        callBack.changeShowStatus(true)
    }

    private fun showSeatVideo(seat: SeatInfo, view: TXCloudVideoView) {
        val imId = seat.imId
        if (imId == null || imId == "0") return
        val isOn = seat.videoEnabled == 1
        if (imId == ChatManager.loginUser) {
            if (isOn) mCloud.startLocalPreview(true, view) else mCloud.stopLocalPreview()
        } else {
            if (isOn) LiveManager.startRemoteView(imId, view) else LiveManager.stopRemoteView(imId)
        }
    }

    fun setOnVideoCallBack(callBack: CallBack?) {
        mVideoCallBack = callBack
    }

    fun removeOnVideoCallBack(callBack: CallBack) {
        if (mVideoCallBack == callBack) mVideoCallBack = null
    }

    fun setOnRecordListener(listener: SetOnRecordListener?) {
        mCloud.setAudioFrameListener(listener)
    }

    /** 提示音：只在本机播放，不推到房间里 */
    private fun playPrompt(name: String) {
        val param = TXAudioEffectManager.AudioMusicParam(PROMPT_ID, "file:///android_asset/live/$name.mp3")
        param.publish = false
        mCloud.audioEffectManager.stopPlayMusic(PROMPT_ID)
        mCloud.audioEffectManager.startPlayMusic(param)
    }

    fun playLiveStart() = playPrompt("live_start")
    fun playWorkerEnterLive() = playPrompt("worker_enter_live")
    fun playEmployerEnterLive() = playPrompt("employer_enter_live")
    fun playEmployerSendOrder() = playPrompt("employer_send_order")
    fun playIsSendOrder() = playPrompt("is_send_order")
    fun playOrderStartToWorker() = playPrompt("order_start_to_worker")
    fun playHostReplaceRecruitment() = playPrompt("host_replace_recruitment")
    fun playGossipIng() = playPrompt("gossip_ing")
    fun playGossipEnd() = playPrompt("gossip_end")
    fun playGossipInvitation() = playPrompt("gossip_invitation")
    fun playGossipEmployerUpWheat() = playPrompt("gossip_employer_up_wheat")
    fun playGossipEmployerUpWheatIdForOther() = playPrompt("gossip_employer_up_wheat_for_other")

    /** 接单流程提示音：每个流程一段 */
    fun playOrderProcess(process: Int) = playPrompt("order_process_$process")
}
