/*
 * Shows an ongoing call as a small floating overlay window that can be dragged, driven by
 * TRTCManager's call status and listener callbacks. create() adds the view to WindowManager near
 * the top-right corner, then init() attaches a rounded TextureView, binds local or remote video
 * according to the status, registers mListener and installs the drag handler. On release the
 * window glides to the nearer horizontal edge, and a short tap reopens the call screen and stops
 * the service. End-of-call callbacks show a status text and queue a message on mHandler, which
 * stops the service one second later; destroy() clears that message and the animator and
 * unregisters the listener.
 */
package com.zaldero.app.chat.weiget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Outline
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.TRTCManager
import com.zaldero.app.chat.ui.service.ChatWindowService
import kotlin.math.abs

/**
 * The last three constructor values are only forwarded to the call screen in onClick, while
 * mCallType picks the preview call in init (0 uses updateLocalPreview, anything else
 * startLocalView).
 */
class ChatVideoWindow(
    private val mService: ChatWindowService,
    private val mCallId: String?,
    private val mCallType: Int,
    private val isFree: Boolean,
    private val callScene: Int
) : LinearLayout(mService) {

    /**
     * Edge-snap animation; while it runs, ACTION_DOWN and ACTION_MOVE are ignored so a drag cannot
     * fight it.
     */
    private var mAnimator: ValueAnimator? = null
    /**
     * Raw screen position at ACTION_DOWN, reused at ACTION_UP to tell a tap from a drag.
     */
    private val mLastPoint = Point(0, 0)
    /**
     * Window x/y at ACTION_DOWN; each move adds the finger's total offset to it rather than
     * accumulating steps.
     */
    private val mOldParam = Point(0, 0)

    private val mWindowManager: WindowManager by lazy { mService.getSystemService(Context.WINDOW_SERVICE) as WindowManager }
    /**
     * Any message stops the service; every caller posts what = 0 after 1000 ms, which onClick
     * checks with hasMessages(0).
     */
    private var mHandler = Handler(Handler.Callback {
        mService.stopSelf()
        true
    })

    init {
        // Inflates the layout into this view itself (attach = true), so findViewById works on its
        // children.
        layout(mService, R.layout.include_chat_window_video, this, true)
    }

    /**
     * Must run before any touch or animation, because those cast layoutParams to
     * WindowManager.LayoutParams, which only holds once addView has used the params built here.
     */
    fun create() {
        val params = WindowManager.LayoutParams()
        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older versions use TYPE_PHONE.
        params.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        params.format = PixelFormat.TRANSLUCENT
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not focusable keeps key input with the window behind; not touch-modal lets touches
        // outside this window reach other windows.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.gravity = Gravity.LEFT or Gravity.TOP
        // Starts exactly at the drag range's maxX, so startAnimator treats it as already docked;
        // e.g. 1080 px wide at density 3 gives 1080 - 225 - 48 = 807.
        params.x = getScreenWidth(mService) - 75.toDp() - 16.toDp()
        params.y = 60.toDp()
        mWindowManager.addView(this, params)
        init()
    }

    /**
     * Clears the pending stop message and the animator before removing the view, so neither
     * touches a detached window afterwards.
     */
    fun destroy() {
        mHandler.removeCallbacksAndMessages(null)
        mAnimator?.cancel()
        mWindowManager.removeView(this)
        TRTCManager.removeListener(mListener)
    }

    /**
     * Set by onNetworkQuality and read by onAccept, so a bad-network message is not overwritten by
     * the timer start text.
     */
    private var isNetworkError = false
    /**
     * Treats both the Vbad and Down quality levels as a network problem; every other level counts
     * as usable.
     */
    fun isLowQuality(quality: TRTCCloudDef.TRTCQuality): Boolean {
        if (quality.quality == TRTCCloudDef.TRTC_QUALITY_Vbad) {
            return true
        }
        return quality.quality == TRTCCloudDef.TRTC_QUALITY_Down
    }

    private fun init() {
        val textureView = TextureView(context)
        // The outline takes its size from the visible global rect but anchors it at 0,0, giving an
        // 8 dp rounded clip the size of the view's on-screen part.
        textureView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                val selfRect = Rect(0, 0, 0 + rect.right - rect.left, 0 + rect.bottom - rect.top)
                outline.setRoundRect(selfRect, 8.toDp().toFloat())
            }
        }
        textureView.clipToOutline = true
        findViewById<TXCloudVideoView>(R.id.v_video).addVideoView(textureView)
        // Detaches any remote stream from its earlier view before this window binds video anew.
        if (!TRTCManager.videoUserId.isNullOrEmpty()) {
            TRTCManager.stopRemoteView(TRTCManager.videoUserId ?: "")
        }

        TRTCManager.addListener(mListener)

        // Outgoing and incoming calls show the local camera plus a waiting text; during a call the
        // remote user's video is bound here.
        when (TRTCManager.status) {
            TRTCManager.Status.CALL_OUT -> {
                if (mCallType == 0) {
                    TRTCManager.updateLocalPreview(findViewById(R.id.v_video))
                } else {
                    TRTCManager.startLocalView(findViewById(R.id.v_video))
                }
                findViewById<TextView>(R.id.tv_status).text = "呼叫中..."
            }

            TRTCManager.Status.CALL_IN -> {
                if (mCallType == 0) {
                    TRTCManager.updateLocalPreview(findViewById(R.id.v_video))
                } else {
                    TRTCManager.startLocalView(findViewById(R.id.v_video))
                }
                findViewById<TextView>(R.id.tv_status).text = "待接听..."
            }

            TRTCManager.Status.CALLING -> {
                if (!TRTCManager.videoUserId.isNullOrEmpty()) {
                    TRTCManager.startRemoteView(
                        TRTCManager.videoUserId ?: "",
                        findViewById(R.id.v_video)
                    )
                }
                TRTCManager.getTime()
            }

            else -> {
            }
        }

        // Returns true for every event, so this listener consumes all touches on the window.
        setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    if (mAnimator?.isRunning != true) {
                        mLastPoint.x = event.rawX.toInt()
                        mLastPoint.y = event.rawY.toInt()
                        mOldParam.x = (layoutParams as WindowManager.LayoutParams).x
                        mOldParam.y = (layoutParams as WindowManager.LayoutParams).y
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (mAnimator?.isRunning != true) {
                        // Offset from the down position in raw pixels.
                        val moveX = event.rawX.toInt() - mLastPoint.x
                        val moveY = event.rawY.toInt() - mLastPoint.y
                        val x = mOldParam.x + moveX
                        val y = mOldParam.y + moveY
                        // Drag limits: 16 dp left, 60 dp top, screen width minus 91 dp right,
                        // screen height minus 150 dp bottom; at density 3 and 1080 px wide, x =
                        // 900 is clamped to 807.
                        val minX = 16.toDp()
                        val minY = 60.toDp()
                        val maxX = getScreenWidth(mService) - 75.toDp() - 16.toDp()
                        val maxY = getScreenHeight(mService) - 90.toDp() - 60.toDp()
                        // coerceAtLeast runs before coerceAtMost, so on a screen too small for the
                        // range the max bound wins.
                        val curX = x.coerceAtLeast(minX).coerceAtMost(maxX)
                        val curY = y.coerceAtLeast(minY).coerceAtMost(maxY)
                        (layoutParams as WindowManager.LayoutParams).let {
                            it.x = curX
                            it.y = curY
                        }
                        mWindowManager.updateViewLayout(
                            this,
                            layoutParams as WindowManager.LayoutParams
                        )
                    }
                }

                // The snap starts on every release; a tap is a release within 10 raw pixels of the
                // down point on both axes.
                MotionEvent.ACTION_UP -> {
                    startAnimator()
                    if (abs(event.rawX - mLastPoint.x) < 10 && abs(event.rawY - mLastPoint.y) < 10) {
                        onClick()
                    }
                }
            }
            return@setOnTouchListener true
        }
    }

    private fun onClick() {
        // Once an end-of-call shutdown is queued, taps no longer reopen the call screen.
        if (mHandler.hasMessages(0)) return
        // Reopens the call route with isReset set to true, passing on the values this window was
        // created with.
        ARouter.getInstance()
            .build("/chat/videoCall")
            .withString("callId", mCallId)
            .withBoolean("isReset", true)
            .withBoolean("isFree", isFree)
            .withInt("callScene", callScene)
            .navigation()
        // The service is stopped right after navigating, so the overlay does not remain over the
        // reopened call screen.
        mService.stopSelf()
    }

    /**
     * Snaps to the nearer side by comparing x with half the screen width; e.g. width 1080: x = 500
     * goes to minX and x = 600 to maxX, while a window already at either edge is left alone.
     */
    private fun startAnimator() {
        val x = (layoutParams as WindowManager.LayoutParams).x
        val minX = 16.toDp()
        val maxX = getScreenWidth(mService) - 75.toDp() - 16.toDp()
        if (x != minX && x != maxX) {
            mAnimator?.cancel()
            mAnimator = ValueAnimator.ofInt(x, if (x < getScreenWidth(mService) / 2) minX else maxX)
            mAnimator?.addUpdateListener {
                (layoutParams as WindowManager.LayoutParams).let { l -> l.x = it.animatedValue.toString().toInt() }
                mWindowManager.updateViewLayout(this, layoutParams as WindowManager.LayoutParams)
            }
            mAnimator?.duration = 300
            mAnimator?.start()
        }
    }

    /**
     * Lazy, so addListener in init and removeListener in destroy receive the same instance.
     */
    private val mListener: TRTCManager.OnTRTCListener by lazy {
        object : TRTCManager.OnTRTCListener {

            /**
             * When unpaid time runs out, sends message type 5 with the call length, hangs up,
             * turns the status red and schedules shutdown.
             */
            override fun onNoPriceEnd() {
                super.onNoPriceEnd()
                TRTCManager.sendMessage(5, TRTCManager.longTime)
                TRTCManager.hangup()
                findViewById<TextView>(R.id.tv_status).setTextColor(
                    color(
                        context,
                        R.color.red
                    )
                )
                findViewById<TextView>(R.id.tv_status).text = "通话结束"
                // Removing first leaves exactly one pending stop, one second after the most recent
                // end event, even if several arrive.
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            /**
             * Binds or releases the given user's remote video as availability changes.
             */
            override fun onUserVideoAvailable(userId: String, isVideoAvailable: Boolean) {
                super.onUserVideoAvailable(userId, isVideoAvailable)
                if (isVideoAvailable) {
                    TRTCManager.startRemoteView(userId, findViewById(R.id.v_video))
                } else {
                    TRTCManager.stopRemoteView(userId)
                }
            }

            override fun onAccept(userId: String?) {
                super.onAccept(userId)
                // While the network is flagged bad, accepting leaves the network error text in
                // place; audio and remote video still start.
                if (!isNetworkError) findViewById<TextView>(R.id.tv_status).text = "00:00"
                TRTCManager.startLocalVoice()
                // Voice and video start for TRTCManager.IMToUser, not for the userId passed to
                // this callback.
                TRTCManager.startRemoteVoice(TRTCManager.IMToUser)
                TRTCManager.startRemoteView(
                    TRTCManager.IMToUser,
                    findViewById(R.id.v_video)
                )
            }

            /**
             * Checks local quality first, then only the first remote entry; the flag clears only
             * when both are usable, and clearing it does not restore the status text.
             */
            override fun onNetworkQuality(
                quality: TRTCCloudDef.TRTCQuality,
                remoteQuality: List<TRTCCloudDef.TRTCQuality>
            ) {
                super.onNetworkQuality(quality, remoteQuality)
                if (isLowQuality(quality)) {
                    isNetworkError = true
                    findViewById<TextView>(R.id.tv_status).text = "网络异常"
                } else if (remoteQuality.isNotEmpty() && isLowQuality(remoteQuality[0])) {
                    isNetworkError = true
                    findViewById<TextView>(R.id.tv_status).text = "网络异常"
                } else {
                    isNetworkError = false
                }
            }

            override fun onTimeChange(time: String) {
                super.onTimeChange(time)
                // post queues the text update on the view's UI thread, unlike the other callbacks,
                // which set the text directly.
                findViewById<TextView>(R.id.tv_status).post {
                    findViewById<TextView>(R.id.tv_status).text = time
                }
            }

            override fun onUserLeave(userId: String) {
                super.onUserLeave(userId)
                // Each end-type callback below follows the same pattern, differing only in the
                // status text shown before the one-second shutdown.
                findViewById<TextView>(R.id.tv_status).text = "通话结束"
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            override fun onCallEnd() {
                super.onCallEnd()
                findViewById<TextView>(R.id.tv_status).text = "通话结束"
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            override fun onLineBusy(userId: String?) {
                super.onLineBusy(userId)
                // The busy, no-answer, timeout, cancel and reject cases all reset and queue the
                // stop message the same way as onUserLeave.
                findViewById<TextView>(R.id.tv_status).text = "忙线中"
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            override fun onNoResp(userId: String?) {
                super.onNoResp(userId)
                findViewById<TextView>(R.id.tv_status).text = "无应答"
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            override fun onCallingTimeout() {
                super.onCallingTimeout()
                findViewById<TextView>(R.id.tv_status).text = "已取消"
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            override fun onCallingCancel() {
                super.onCallingCancel()
                findViewById<TextView>(R.id.tv_status).text = "已取消"
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }

            override fun onReject(userId: String?) {
                super.onReject(userId)
                findViewById<TextView>(R.id.tv_status).text = "已拒接"
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 1000)
            }


            //region------------------------------ 无需实现--------------------------------------
            override fun onUserEnter(userId: String) {
                // From here on every override only calls super, so these events keep the
                // interface's default handling in this window.
                super.onUserEnter(userId)
            }

            override fun onInvited(
                inviter: String?,
                inviteeList: List<String>?,
                isGroupCall: Boolean,
                callType: Int
            ) {
                super.onInvited(inviter, inviteeList, isGroupCall, callType)
            }

            override fun onUserAudioAvailable(userId: String, isVideoAvailable: Boolean) {
                super.onUserAudioAvailable(userId, isVideoAvailable)
            }

            override fun onUserVoiceVolume(volumeMap: MutableMap<String, Int>) {
                super.onUserVoiceVolume(volumeMap)
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
            }

            override fun onUserInfo(infoList: MutableList<V2TIMUserFullInfo>) {
                super.onUserInfo(infoList)
            }

            override fun onSendMessage(message: ChatMessageBean) {
                super.onSendMessage(message)
            }

            override fun onDialTips(tips: String) {
                super.onDialTips(tips)
            }

            override fun onNoPriceTips(time: Long) {
                super.onNoPriceTips(time)
            }

            override fun onSwitchToAudio(isInvite: Boolean, userId: String?) {
                super.onSwitchToAudio(isInvite, userId)
            }

            override fun onPrivacyMobile(mobile: String?) {
                super.onPrivacyMobile(mobile)
            }

            override fun onGroupCallInviteeListUpdate(inviteeList: List<String>?) {
                super.onGroupCallInviteeListUpdate(inviteeList)
            }
            //endregion
        }
    }
}
