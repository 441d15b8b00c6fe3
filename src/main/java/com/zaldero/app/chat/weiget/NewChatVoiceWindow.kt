/*
 * Shows the voice-call screen inside a view owned by a calling service and keeps it in step with
 * call events. Construction inflates the layout; create() registers a listener with TRTCManager,
 * wires the buttons, asks for microphone permission, sets up the screen from TRTCManager.status
 * and looks up the callee's online state. Call events and button presses update the status text
 * and button rows, and ending events post a message to mHandler, whose callback stops the service
 * and unregisters the listener. A non-empty mCallId marks the caller side and an empty one the
 * callee side.
 */
package com.zaldero.app.chat.weiget

import android.Manifest
import android.content.Context
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import coil.load

import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.trtc.TRTCCloudDef
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.show
import com.weldatro.framework.manager.ActivityManager
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.repository.MyRepository
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.RemarkManager
import com.zaldero.app.chat.manager.TRTCManager
import com.zaldero.app.chat.ui.service.VoiceCallService

import kotlinx.android.synthetic.main.include_voice_call.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 音频通话界面
 */
class NewChatVoiceWindow(
    private val mService: VoiceCallService,
    private val mCallId: String,
    private val callScene: Int
) : LinearLayout(mService) {

    /**
     * Set when the local quality, or the first remote quality, is Down or Vbad, and cleared when
     * neither is.
     */
    private var isNetworkError: Boolean = false

    /**
     * Built once on first use, so the same instance goes to addListener in initListener and to
     * removeListener in destroy.
     */
    private val mListener by lazy {
        object : TRTCManager.OnTRTCListener {
            override fun onUserInfo(infos: MutableList<V2TIMUserFullInfo>) {
                super.onUserInfo(infos)

                // Only the first entry is read, so the list must hold at least one item.
                iv_avatar.load(infos[0].faceUrl)
                tv_name.text = RemarkManager.getRemark(infos[0].userID, null, infos[0].nickName)

            }

            /**
             * 对方/自己同意接听
             */
            override fun onAccept(userId: String?) {
                super.onAccept(userId)

                tv_status.setTextColor(context.color(R.color.green))
                tv_status.text = "00:00"
                // Local and remote audio and the sensor listener start before the screen switches
                // to the in-call row; the answer row and the dial prompt are hidden because the
                // call is now connected.
                TRTCManager.startLocalVoice()
                TRTCManager.startRemoteVoice(TRTCManager.getIMToUser())
                TRTCManager.registerSensorEventListener()
                ll_answer.visibility = View.GONE
                ll_call.visibility = View.VISIBLE
                tv_privacy_mobile.visibility = View.GONE
                updateMicMute()
            }

            /**
             * 对方/自己拒绝通话
             */
            override fun onReject(userId: String?) {
                super.onReject(userId)

                tv_status.setTextColor(context.color(R.color.red))
                tv_status.text = "已拒接"

                // The close is delayed one second so the status text stays visible; the handler
                // callback ignores the message code.
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            /**
             * 对方取消邀请 和 邀请方取消邀请
             */
            override fun onCallingCancel() {
                super.onCallingCancel()

                tv_status.setTextColor(context.color(R.color.red))
                tv_status.text = "已取消"

                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            /**
             * 通话超时，没有在规定时间内做出选择（没人接听）
             */
            override fun onCallingTimeout() {
                super.onCallingTimeout()

                tv_status.setTextColor(context.color(R.color.red))
                tv_status.text = "已取消"

                // Clearing the queue first restarts the countdown, so only one close is pending,
                // one second from now.
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            override fun onNoResp(userId: String?) {
                super.onNoResp(userId)

                tv_status.setTextColor(context.color(R.color.red))
                tv_status.text = "无应答"

                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            /**
             * 对方忙线，暂时无法接听电话
             */
            override fun onLineBusy(userId: String?) {
                super.onLineBusy(userId)

                tv_status.setTextColor(context.color(R.color.red))
                tv_status.text = "忙线中"

                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            /**
             * 通话结束
             */
            override fun onCallEnd() {
                super.onCallEnd()

                tv_status.setTextColor(context.color(R.color.red))
                tv_status.text = "通话结束"

                mHandler.removeCallbacksAndMessages(null)
                // A normal end closes at once, with no delay.
                mHandler.sendEmptyMessageDelayed(0, 0)
            }

            /**
             * 对方已进入通话房间
             */
            override fun onUserEnter(userId: String) {
                super.onUserEnter(userId)

            }

            /**
             * 对方离开通话房间
             */
            override fun onUserLeave(userId: String) {
                super.onUserLeave(userId)

                tv_status.setTextColor(context.color(R.color.red))
                tv_status.text = "通话结束"
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            /**
             * 正在通话中，通话时长改变
             */
            override fun onTimeChange(time: String) {
                super.onTimeChange(time)

                // Durations are drawn only while TRTCManager.isCalling is set; post queues the
                // change onto the view's UI thread.
                if (TRTCManager.isCalling) {
                    tv_status.post {
                        tv_status.setTextColor(context.color(R.color.green))
                        tv_status.text = time
                    }
                }

            }

            /**
             * 网络状态的改变
             */
            override fun onNetworkQuality(quality: TRTCCloudDef.TRTCQuality, remoteQuality: List<TRTCCloudDef.TRTCQuality>) {
                super.onNetworkQuality(quality, remoteQuality)
                // Only the first remote entry is checked. When quality recovers, the warning text
                // stays until something else, such as onTimeChange, overwrites it.
                if (isLowQuality(quality)) {
                    isNetworkError = true
                    tv_status.setTextColor(context.color(R.color.orange))
                    tv_status.text = "网络异常"
                } else if (remoteQuality.isNotEmpty() && isLowQuality(remoteQuality[0])) {
                    isNetworkError = true
                    tv_status.setTextColor(context.color(R.color.orange))
                    tv_status.text = "网络异常"
                } else {
                    isNetworkError = false
                }
            }

            override fun onUserVideoAvailable(userId: String, isVideoAvailable: Boolean) {
                super.onUserVideoAvailable(userId, isVideoAvailable)
            }

            override fun onNoPriceEnd() {
                super.onNoPriceEnd()

                // Sends the same type 5 message with longTime, then hangs up, just as the hang-up
                // button does during a connected call.
                TRTCManager.sendMessage(5, TRTCManager.longTime)
                TRTCManager.hangup()

                tv_status.setTextColor(context.color(R.color.red))
                tv_status.text = "通话结束"

                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            override fun onPrivacyMobile(mobile: String?) {
                super.onPrivacyMobile(mobile)

                // Lets the user switch to a phone call; the click handler below ignores taps when
                // no number is held.
                tv_privacy_mobile.visibility = View.VISIBLE
            }

        }
    }

    init {
        // Inflates the layout and attaches it to this view; every synthetic view access below
        // depends on this step.
        mService.layout(R.layout.include_voice_call, this, true)
    }

    fun create() {
        // The listener is added before init() so events triggered by getUserInfo(true) or
        // getTime() reach this screen.
        initListener()
        init()
        requestData()
    }

    private fun requestData() {
        // Only the caller side has a callee ID, so only it queries and shows the online indicator;
        // for the callee the row is hidden.
        if (mCallId.isNotEmpty()) {
            updateCalleeOnlineStatus()
        }
        iv_online_status.show(mCallId.isNotEmpty())
        tv_online_status.show(mCallId.isNotEmpty())

    }

    private fun updateCalleeOnlineStatus() {
        GlobalScope.launch(Dispatchers.IO) {
            GlobalScope.launch(Dispatchers.Main) {
                // Shard is the ID modulo 10, for example "10237" gives 7. mCallId must parse as a
                // Long, or toLong throws NumberFormatException.
                val shard = mCallId.toLong().mod(10)
                // The outer IO coroutine only launches the inner one, so both the request and the
                // view updates run on the Main dispatcher.
                val value = MyRepository.getImInfo(mCallId, shard)
                value.body()?.data?.let {
                    // Only the exact string "Online" counts as online; any other value shows
                    // offline. A missing body or data leaves the views unchanged.
                    if (it.imStatus == "Online") {
                        iv_online_status.setImageResource(R.drawable.ic_online_point)
                        tv_online_status.text = "在线"
                    } else {
                        iv_online_status.setImageResource(R.drawable.ic_offline_point)
                        tv_online_status.text = "离线"
                    }
                }
            }
        }
    }

    private fun initListener() {
        TRTCManager.addListener(mListener)

        // Each button does nothing when isFastClick returns true for the tapped view.
        ll_answer_accept.setOnClickListener {
            if (!it.isFastClick()) {
                TRTCManager.accept()

                // Both rows stay hidden while connecting; onAccept later shows the in-call row.
                tv_status.text = "连接中..."
                ll_answer.visibility = View.GONE
                ll_call.visibility = View.GONE
            }
        }

        // 拒绝通话
        ll_answer_reject.setOnClickListener {
            if (!it.isFastClick()) {
                TRTCManager.reject()

                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }
        }

        //开关麦
        ll_call_mic.setOnClickListener {
            if (!it.isFastClick()) {
                // The mute flag is kept in TRTCManager and shared with it, so the icon is redrawn
                // from that flag after the flip.
                val mute = !TRTCManager.isMicMute
                TRTCManager.isMicMute = mute
                updateMicMute()
                context.showCustomToast(if (mute) "麦克风已关闭" else "麦克风已打开")
            }
        }

        //拒接或挂断
        ll_call_reject.setOnClickListener {
            if (!it.isFastClick()) {
                tv_status.text = "已取消"
                // A connected call sends type 5 with the duration and hangs up; any other state
                // sends type 1 and cancels the invitation.
                if (TRTCManager.status == TRTCManager.Status.CALLING) {
                    TRTCManager.sendMessage(5, TRTCManager.longTime)
                    context.showCustomToast("通话结束")
                    TRTCManager.hangup()
                } else {
                    TRTCManager.sendMessage(1)
                    TRTCManager.cancel()
                    context.showCustomToast("通话已取消")
                }

                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }
        }

        tv_privacy_mobile.setOnClickListener {
            if (TRTCManager.privacyMobile.isNullOrEmpty()) return@setOnClickListener
            // Dialing starts from the topmost activity, then the voice invitation is cancelled in
            // the same way as a hang-up before the call connects.
            val top = ActivityListManager.top()
            ActivityManager.intentToDial(top, TRTCManager.privacyMobile ?: "")

            TRTCManager.sendMessage(1)
            TRTCManager.cancel()
            context.showCustomToast("通话已取消")

            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessageDelayed(0, 1000)
        }
    }

    private fun init() {

        // The prompt text carries a font color span, which Html.fromHtml turns into styled text.
        tv_privacy_mobile.text = Html.fromHtml("对方长时间未接听，是否<font color=#1890FF>立即拨打电话</font>")

        TRTCManager.stopLoop()

        // The top activity must be an AppCompatActivity, or the cast throws; the subscriber gets
        // true only when RECORD_AUDIO is granted.
        RxPermissions(ActivityListManager.top() as AppCompatActivity)
            .request(Manifest.permission.RECORD_AUDIO)
            .subscribe { result ->
                if (result) {
                    initButtonStatus()
                    // The caller already holds the peer's avatar and name in TRTCManager; the
                    // callee requests them, and they arrive through onUserInfo.
                    if (isCaller()) {
                        iv_avatar.load(TRTCManager.avatar)
                        tv_name.text = TRTCManager.name
                    } else {
                        TRTCManager.getUserInfo(true)
                    }
                    // CALL_OUT shows the hang-up row and, if a number is held, the dial prompt;
                    // CALL_IN shows the answer row; CALLING resumes a live call. Any other status
                    // leaves the layout as inflated.
                    when (TRTCManager.status) {
                        TRTCManager.Status.CALL_OUT -> {
                            tv_status.setTextColor(context.color(R.color.green))
                            tv_status.text = "呼叫中..."
                            ll_answer.visibility = View.GONE
                            ll_call.visibility = View.VISIBLE

                            val mobile = TRTCManager.privacyMobile

                            if (!mobile.isNullOrEmpty()) {
                                tv_privacy_mobile.visibility = View.VISIBLE
                            }

                        }
                        TRTCManager.Status.CALL_IN -> {
                            tv_status.setTextColor(context.color(R.color.green))
                            tv_status.text = "待接听..."
                            ll_answer.visibility = View.VISIBLE
                            ll_call.visibility = View.GONE
                        }
                        TRTCManager.Status.CALLING -> {
                            TRTCManager.getTime()
                            ll_answer.visibility = View.GONE
                            ll_call.visibility = View.VISIBLE
                        }
                        else -> {}
                    }
                } else {
                    context.showCustomToast("未获取到权限,无法使用该功能")
                    // Without the permission only the callee side, with an empty mCallId, rejects
                    // the call before both sides close after one second.
                    if (mCallId.isEmpty()) {
                        TRTCManager.reject()
                    }

                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.sendEmptyMessageDelayed(0, 1000)
                }
            }
    }

    fun destroy() {
        // Also run from the mHandler callback, so it clears any close still queued after the
        // current one.
        TRTCManager.removeListener(mListener)
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Loads only the avatar, and only when the lookup succeeds with a non-empty list; the name is
     * left unchanged.
     */
    fun getUserInfo() {
        ChatManager.getUserInfo(mutableListOf(mCallId)) { isSuccess, infoList ->
            if (isSuccess) {
                if (infoList != null && infoList.isNotEmpty()) {
                    iv_avatar.load(infoList[0].faceUrl)
                }
            }
        }
    }

    /**
     * Only Down and Vbad count as low quality; every better level counts as acceptable.
     */
    fun isLowQuality(quality: TRTCCloudDef.TRTCQuality): Boolean {
        return (quality.quality == TRTCCloudDef.TRTC_QUALITY_Down
                || quality.quality == TRTCCloudDef.TRTC_QUALITY_Vbad)
    }

    private fun isCaller(): Boolean {
        return mCallId.isNotEmpty()
    }


    /**
     * Any message sent here stops the service and tears down the listener; Handler(Callback) binds
     * to the looper of the thread that builds this view.
     */
    private var mHandler = Handler {
        mService.stopSelf()
        destroy()
        true
    }

    private fun initButtonStatus() {
        // Each opening with permission resets the microphone to unmuted and turns hands-free on,
        // whatever the last call left.
        TRTCManager.isMicMute = false
        TRTCManager.setHandsFree(true)
        updateMicMute()
    }

    private fun updateMicMute() {
        // The icon is chosen only from TRTCManager.isMicMute, so it follows changes made elsewhere
        // once this runs.
        iv_call_mic.setImageResource(if (TRTCManager.isMicMute) R.drawable.ic_chat_mac_open else R.drawable.ic_speaker)
    }

    /**
     * 获取服务是否执行
     */
    fun isServiceRunning(context: Context, ServiceName: String?): Boolean {
        // A null or empty name returns false at once; otherwise the class name is compared with at
        // most 30 running services returned by ActivityManager.
        if ("" == ServiceName || ServiceName == null) return false
        val myManager = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val runningService = myManager.getRunningServices(30)
        for (i in runningService.indices) {
            if (runningService[i].service.className.toString() == ServiceName) {
                return true
            }
        }
        return false
    }
}
