/*
 * Reacts to TRTCManager call events by updating the floating voice window's status text and
 * scheduling the window's service to close. The handlers for end, leave, reject, cancel, timeout,
 * no answer, busy and out-of-price events each write a red status, clear the window's handler and
 * post message 0 with a one second delay. The window's handler turns that message into stopSelf on
 * its service. onAccept and onTimeChange show a green timer. onNetworkQuality sets
 * window.isNetworkError and an orange warning, and onAccept honours that flag. The remaining
 * overrides only call the interface defaults.
 */
package com.zaldero.app.chat.weiget

import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.trtc.TRTCCloudDef
import com.weldatro.framework.extends_.color
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.TRTCManager

/**
 * Keeps no state of its own and reads and writes the window's fields and views directly. The
 * window creates one instance lazily and uses that same instance for both addListener and
 * removeListener.
 */
class ChatVoiceListener(private val window: ChatVoiceWindow) : TRTCManager.OnTRTCListener {

    override fun onUserInfo(data: MutableList<V2TIMUserFullInfo>) {
        super.onUserInfo(data)

    }

    override fun onError(errCode: Int, errMsg: String?) {
        super.onError(errCode, errMsg)

    }

    override fun onCallEnd() {
        super.onCallEnd()
        window.findViewById<TextView>(R.id.tv_status)
            .apply { setTextColor(color(window.context, R.color.red)) }.text = "通话结束"
        // Clearing pending messages first means a repeated end event restarts the one second
        // countdown rather than queuing a second stopSelf. ChatVoiceWindow.onClick checks this
        // pending message 0 and ignores taps while it waits.
        window.mHandler.removeCallbacksAndMessages(null)
        window.mHandler.sendEmptyMessageDelayed(0, 1000)
    }

    override fun onUserLeave(userId: String) {
        super.onUserLeave(userId)
        window.findViewById<TextView>(R.id.tv_status)
            .apply { setTextColor(color(window.context, R.color.red)) }.text = "通话结束"
        window.mHandler.removeCallbacksAndMessages(null)
        window.mHandler.sendEmptyMessageDelayed(0, 1000)
    }

    override fun onUserEnter(userId: String) {
        super.onUserEnter(userId)

    }

    override fun onGroupCallInviteeListUpdate(userIdList: List<String>?) {
        super.onGroupCallInviteeListUpdate(userIdList)

    }

    override fun onSendMessage(bean: ChatMessageBean) {
        super.onSendMessage(bean)
    }

    override fun onSwitchToAudio(success: Boolean, message: String?) {
        super.onSwitchToAudio(success, message)
    }

    override fun onInvited(
        sender: String?,
        inviteeList: List<String>?,
        isFromGroup: Boolean,
        callType: Int
    ) {
        super.onInvited(sender, inviteeList, isFromGroup, callType)
    }

    override fun onAccept(userId: String?) {
        super.onAccept(userId)
        // While the network is flagged low, accepting leaves the warning text in place; local and
        // remote voice and the sensor listener start either way.
        if (!window.isNetworkError) {
            window.findViewById<TextView>(R.id.tv_status)
                .apply { setTextColor(color(window.context, R.color.green)) }.text = "00:00"
        }
        TRTCManager.startLocalVoice()
        TRTCManager.startRemoteVoice(TRTCManager.IMToUser)
        TRTCManager.registerSensorEventListener()
    }

    override fun onReject(userId: String?) {
        super.onReject(userId)
        window.findViewById<TextView>(R.id.tv_status)
            .apply { setTextColor(color(window.context, R.color.red)) }.text = "已拒接"
        window.mHandler.removeCallbacksAndMessages(null)
        window.mHandler.sendEmptyMessageDelayed(0, 1000)
    }

    override fun onCallingCancel() {
        super.onCallingCancel()
        window.findViewById<TextView>(R.id.tv_status)
            .apply { setTextColor(color(window.context, R.color.red)) }.text = "已取消"
        window.mHandler.removeCallbacksAndMessages(null)
        window.mHandler.sendEmptyMessageDelayed(0, 1000)
    }

    override fun onCallingTimeout() {
        super.onCallingTimeout()
        window.findViewById<TextView>(R.id.tv_status)
            .apply { setTextColor(color(window.context, R.color.red)) }.text = "已取消"
        window.mHandler.removeCallbacksAndMessages(null)
        window.mHandler.sendEmptyMessageDelayed(0, 1000)
    }

    override fun onNoResp(userId: String?) {
        super.onNoResp(userId)
        window.findViewById<TextView>(R.id.tv_status)
            .apply { setTextColor(color(window.context, R.color.red)) }.text = "无应答"
        window.mHandler.removeCallbacksAndMessages(null)
        window.mHandler.sendEmptyMessageDelayed(0, 1000)
    }

    override fun onLineBusy(userId: String?) {
        super.onLineBusy(userId)
        window.findViewById<TextView>(R.id.tv_status)
            .apply { setTextColor(color(window.context, R.color.red)) }.text = "忙线中"
        window.mHandler.removeCallbacksAndMessages(null)
        window.mHandler.sendEmptyMessageDelayed(0, 1000)
    }

    override fun onUserVoiceVolume(userVolumes: MutableMap<String, Int>) {
        super.onUserVoiceVolume(userVolumes)

    }

    override fun onDialTips(tips: String) {
        super.onDialTips(tips)

    }

    override fun onTimeChange(time: String) {
        super.onTimeChange(time)
        // post queues the update on the view's UI thread, so the text is set there whichever
        // thread delivers the tick. It replaces any orange network warning with the elapsed time.
        window.findViewById<TextView>(R.id.tv_status).post {
            window.findViewById<TextView>(R.id.tv_status)
                .apply { setTextColor(color(window.context, R.color.green)) }.text = time
        }
    }

    override fun onNetworkQuality(
        trtcQuality: TRTCCloudDef.TRTCQuality,
        remoteQuality: List<TRTCCloudDef.TRTCQuality>
    ) {
        super.onNetworkQuality(trtcQuality, remoteQuality)
        // Local quality is checked first, then only the first remote entry. For example, a Good
        // local rating with remoteQuality[0] at Vbad still flags an error. The else branch clears
        // the flag but leaves any orange text in place until another status overwrites it.
        when {
            window.isLowQuality(trtcQuality) -> {
                window.isNetworkError = true
                window.findViewById<TextView>(R.id.tv_status)
                    .apply { setTextColor(color(window.context, R.color.orange)) }.text = "网络异常"
            }
            remoteQuality.isNotEmpty() && window.isLowQuality(remoteQuality[0]) -> {
                window.isNetworkError = true
                window.findViewById<TextView>(R.id.tv_status)
                    .apply { setTextColor(color(window.context, R.color.orange)) }.text = "网络异常"
            }
            else -> {
                window.isNetworkError = false
            }
        }
    }

    override fun onUserVideoAvailable(userId: String, available: Boolean) {
        super.onUserVideoAvailable(userId, available)
    }

    override fun onUserAudioAvailable(userId: String, isVideoAvailable: Boolean) {
        super.onUserAudioAvailable(userId, isVideoAvailable)

    }

    override fun onPrivacyMobile(mobile: String?) {
        super.onPrivacyMobile(mobile)
    }

    override fun onNoPriceEnd() {
        super.onNoPriceEnd()
        //上报当前通话时间
        TRTCManager.sendMessage(5, TRTCManager.longTime)
        // Unlike the other end handlers, this one reports the duration and hangs up itself before
        // scheduling the close.
        TRTCManager.hangup()
        window.findViewById<TextView>(R.id.tv_status)
            .apply { setTextColor(color(window.context, R.color.red)) }.text = "通话结束"
        window.mHandler.removeCallbacksAndMessages(null)
        window.mHandler.sendEmptyMessageDelayed(0, 1000)
    }

    override fun onNoPriceTips(time: Long) {
        super.onNoPriceTips(time)
    }

}
