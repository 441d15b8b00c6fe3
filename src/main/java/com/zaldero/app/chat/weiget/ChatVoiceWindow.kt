/*
 * Floating overlay view, hosted by ChatWindowService, that shows a call's avatar and status.
 * create() must run first: it sets the avatar, adds the view to the WindowManager near the top
 * right and calls init(), which registers the listener and sets the first status text. The view
 * can be dragged within screen margins, snaps to the nearer side when released and, on a tap,
 * opens the call route and stops the service. It shares isNetworkError and mHandler with
 * ChatVoiceListener. destroy() undoes create().
 */
package com.zaldero.app.chat.weiget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.trtc.TRTCCloudDef
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.TRTCManager
import com.zaldero.app.chat.ui.service.ChatWindowService
import kotlinx.android.synthetic.main.include_chat_window_voice.view.*
import kotlin.math.abs

class ChatVoiceWindow(
    private val mService: ChatWindowService,
    private val mCallId: String?,
    private val mCallType: Int,
    private val isFree: Boolean,
    private val callScene: Int
) : LinearLayout(mService) {

    var isNetworkError = false
    private val mLastPoint = Point(0, 0)
    private val mOldParam = Point(0, 0)
    private var mAnimator: ValueAnimator? = null
    /**
     * Lazy single instance, so destroy() removes exactly the object that init() added.
     */
    private val mListener by lazy { ChatVoiceListener(this) }
    private val mWindowManager by lazy { mService.getSystemService(Context.WINDOW_SERVICE) as WindowManager }
    /**
     * Handles every message by stopping the owning service. The listener's end handlers send
     * message 0 with a one second delay.
     */
    val mHandler = Handler(Handler.Callback {
        mService.stopSelf()
        true
    })

    init {
        layout(mService, R.layout.include_chat_window_voice, this, true)
    }

    fun create() {
        if (mCallType != 0) {
            getUserInfo()
        } else {
            iv_avatar.setData(XEGHeadView.HeadBean(avatar = TRTCManager.avatar))
        }
        // TYPE_APPLICATION_OVERLAY is used from Android O, TYPE_PHONE before it. Not focusable and
        // not touch modal, so keys and touches outside the view go to the windows beneath.
        WindowManager.LayoutParams().apply {
            type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
            format = PixelFormat.TRANSLUCENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            gravity = Gravity.TOP or Gravity.LEFT
            // Starts at the right resting x shared by the drag clamp and the snap. If toDp(75) is
            // 225 and toDp(16) is 48 on a 1080 px screen, x is 807.
            x = mService.getScreenWidth() - toDp(75) - toDp(16)
            y = toDp(60)
        }.also { mWindowManager.addView(this, it) }
        init()
    }

    fun destroy() {
        // Pending close messages and the snap animation are stopped before removeView, so no
        // delayed stopSelf fires and no animation frame updates a detached view.
        mHandler.removeCallbacksAndMessages(null)
        mAnimator?.cancel()
        mWindowManager.removeView(this)
        TRTCManager.removeListener(mListener)
    }

    private fun init() {
        TRTCManager.addListener(mListener)
        when (TRTCManager.status) {
            TRTCManager.Status.CALL_OUT -> {
                tv_status.setTextColor(color(context, R.color.green))
                tv_status.text = "呼叫中..."
            }
            TRTCManager.Status.CALL_IN -> {
                tv_status.setTextColor(color(context, R.color.green))
                tv_status.text = "待接听..."
            }
            TRTCManager.Status.CALLING -> {
                TRTCManager.time
            }
            else -> {
            }
        }
        // DOWN saves the raw finger position and the window's x and y, and MOVE adds the finger
        // delta to those saved values. Both are skipped while the snap runs so they don't fight
        // over x. Returning true consumes every event.
        setOnTouchListener { _, event ->
            when (event.action.and(MotionEvent.ACTION_MASK)) {
                MotionEvent.ACTION_DOWN -> {
                    if (mAnimator?.isRunning != true) {
                        mLastPoint.x = event.rawX.toInt()
                        mLastPoint.y = event.rawY.toInt()
                        mOldParam.x = (layoutParams as WindowManager.LayoutParams).x
                        mOldParam.y = (layoutParams as WindowManager.LayoutParams).y
                    }
                }
                MotionEvent.ACTION_UP -> {
                    startAnimator()
                    // A release within 10 px of the DOWN point on both axes counts as a tap. The
                    // snap starts before this check either way.
                    if (abs(event.rawX - mLastPoint.x) < 10 && abs(event.rawY - mLastPoint.y) < 10) {
                        onClick()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (mAnimator?.isRunning != true) {
                        val x = event.rawX.toInt() - mLastPoint.x
                        val y = event.rawY.toInt() - mLastPoint.y
                        // x stays between toDp(16) and width − toDp(75) − toDp(16), the same
                        // targets the snap uses. y stays between toDp(60) and height − toDp(90) −
                        // toDp(60).
                        val newX = (mOldParam.x + x).coerceAtLeast(toDp(16))
                            .coerceAtMost(mService.getScreenWidth() - toDp(75) - toDp(16))
                        val newY = (mOldParam.y + y).coerceAtLeast(toDp(60))
                            .coerceAtMost(mService.getScreenHeight() - toDp(90) - toDp(60))
                        (layoutParams as WindowManager.LayoutParams).x = newX
                        (layoutParams as WindowManager.LayoutParams).y = newY
                        mWindowManager.updateViewLayout(this, layoutParams)
                    }
                }
            }
            true
        }
    }

    private fun onClick() {
        // Taps are ignored once an end event has queued the delayed close.
        if (mHandler.hasMessages(0)) return
        ARouter.getInstance().build("/chat/voiceCall").withString("callId", mCallId)
            .withBoolean("isFree", isFree).withBoolean("isReset", true)
            .withInt("callScene", callScene).navigation()
        mService.stopSelf()
    }

    // Snaps the window to the nearer horizontal edge
    private fun startAnimator() {
        val startX = (layoutParams as WindowManager.LayoutParams).x
        val defX = toDp(16)
        val finalX = mService.getScreenWidth() - toDp(75) - toDp(16)
        // At either resting edge no new animator is made, and mAnimator keeps its previous one.
        if (startX == defX || startX == finalX) return
        mAnimator =
            ValueAnimator.ofInt(startX, if (startX < mService.getScreenWidth() / 2) defX else finalX)
        mAnimator?.addUpdateListener {
            (layoutParams as WindowManager.LayoutParams).x = it.animatedValue.toString().toInt()
            mWindowManager.updateViewLayout(this, layoutParams)
        }
        mAnimator?.duration = 300
        mAnimator?.start()
    }

    fun getUserInfo() {
        // On failure or an empty result the avatar stays as it was.
        ChatManager.getUserInfo(mutableListOf(mCallId ?: "")) { isSuccess, data ->
            if (!isSuccess) return@getUserInfo
            if (data.isNullOrEmpty()) return@getUserInfo
            iv_avatar.setData(XEGHeadView.HeadBean(avatar = data[0].faceUrl))
        }
    }

    fun isLowQuality(quality: TRTCCloudDef.TRTCQuality): Boolean {
        return quality.quality == TRTCCloudDef.TRTC_QUALITY_Vbad || quality.quality == TRTCCloudDef.TRTC_QUALITY_Down
    }
}
