/*
 * Shows a rounded box with a timer and a hint, driven entirely by the touch listener set on
 * another view. A press checks permissions, shows the box and starts RecordManager with a fresh
 * listener; moves switch the cancel state by whether the finger is still over the pressed view;
 * release stops recording and hides the box. RecordManager's STOP state stores the length, FINISH
 * posts finish, which decides between cancel, too short and complete, and RECORDING posts timer
 * updates. The flags isRecording and isCancel link the touch handling with these callbacks.
 */
package com.zaldero.app.forum.weiget.recorder

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.RecordManager
import com.zlw.main.recorderlib.recorder.RecordHelper

/**
 * Hold-to-talk recorder shown over the screen while a finger is down on its source view: it counts
 * the seconds, cancels when the finger leaves the source view, stops at 60 seconds, then reports
 * the recording (at least one second long) and, after it, the text recognised in it.
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility", "SetTextI18n")
class XEGAudioRecordView(context: Context) : FrameLayout(context) {

    /**
     * Every callback reaches the listener from a posted runnable, so on the view's thread.
     */
    interface OnAudioRecordListener {
        fun onComplete(file: String?)

        fun onCancel()

        fun onTransferText(text: String?)

        fun onError(error: String?)
    }

    private var mListener: OnAudioRecordListener? = null
    /**
     * Written only by showCancel and by start, so the finger's last move before release decides
     * whether finish cancels.
     */
    private var isCancel = false
    /**
     * True from a granted press until finish runs; it gates the move handling and the stop on
     * release.
     */
    private var isRecording = false

    /** Length of the last recording, in milliseconds. */
    private var mRecordTime = 0L
    private val mContainer = LinearLayout(context)
    private val mTvTime = TextView(context)
    private val mTvHint = TextView(context)

    init {
        mContainer.orientation = LinearLayout.VERTICAL
        mContainer.gravity = Gravity.CENTER
        mContainer.setPadding(24.toDp(), 16.toDp(), 24.toDp(), 16.toDp())
        listOf(mTvTime, mTvHint).forEach {
            it.setTextColor(Color.WHITE)
            it.gravity = Gravity.CENTER
            mContainer.addView(it)
        }
        mTvTime.textSize = 24f
        mTvHint.textSize = 14f
        addView(mContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Starts in the send state with the dark background.
        showCancel(false)
    }

    fun setOnAudioRecordListener(listener: OnAudioRecordListener) {
        mListener = listener
    }

    /** Seconds of the last recording. */
    fun getRecordLength(): Int = (mRecordTime / 1000).toInt()

    /** The view the finger holds to record. */
    fun setOnViewTouchListener(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Stops a scrolling parent from taking the gesture, so moves and the release
                    // keep arriving here.
                    v.parent?.requestDisallowInterceptTouchEvent(true)
                    start()
                }
                // Raw coordinates are screen-based, matching getLocationOnScreen in isInside.
                MotionEvent.ACTION_MOVE -> if (isRecording) showCancel(!isInside(v, event.rawX, event.rawY))
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.parent?.requestDisallowInterceptTouchEvent(false)
                    // Nothing to stop if start returned early for permissions; the box hides
                    // either way, and the result comes later through FINISH.
                    if (isRecording) RecordManager.stop()
                    visibility = View.GONE
                }
            }
            true
        }
    }

    private fun start() {
        // Both permissions must be granted; missing either one means no recording.
        val granted = listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (!granted) {
            // Only asks; the next press records once they are granted.
            (context as? FragmentActivity)?.let {
                // The result is ignored.
                RxPermissions(it).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { }
            }
            return
        }
        isCancel = false
        isRecording = true
        showTime(0)
        showCancel(false)
        visibility = View.VISIBLE
        // A new listener replaces the previous one on every press, before RecordManager.start.
        RecordManager.setOnRecordListener(object : RecordManager.OnRecordListener {
            override fun callback(recordState: RecordHelper.RecordState?, time: Long, mp3Path: String?, pcmPath: String?) {
                if (recordState == RecordHelper.RecordState.STOP) {
                    // finish compares this stored length with MIN_TIME_MS.
                    mRecordTime = time
                    return
                }
                if (recordState == RecordHelper.RecordState.FINISH && mp3Path != null) {
                    // finish runs through post because it touches views and the listener.
                    post { finish(mp3Path, pcmPath) }
                    return
                }
                if (recordState == RecordHelper.RecordState.RECORDING) post {
                    showTime(time)
                    // At 60 000 ms recording stops and the box hides while the finger may still be
                    // down.
                    if (time >= MAX_TIME_MS) {
                        RecordManager.stop()
                        visibility = View.GONE
                    }
                }
            }

            override fun textCallBack(text: String) {
                post { mListener?.onTransferText(text) }
            }
        })
        RecordManager.start()
    }

    private fun finish(mp3Path: String, pcmPath: String?) {
        isRecording = false
        when {
            isCancel -> mListener?.onCancel()
            // 800 ms gives the too-short error; exactly 1000 ms passes.
            mRecordTime < MIN_TIME_MS -> mListener?.onError("说话时间太短")
            else -> {
                mListener?.onComplete(mp3Path)
                // Recognition starts only after onComplete and only with a PCM path; its text
                // comes back through textCallBack.
                pcmPath?.let { RecordManager.getVoiceText(it) }
            }
        }
    }

    private fun showTime(time: Long) {
        // Minutes and seconds: 75 000 ms shows "01:15".
        mTvTime.text = String.format("%02d:%02d", time / 60000, time / 1000 % 60)
    }

    private fun showCancel(cancel: Boolean) {
        isCancel = cancel
        mTvHint.text = if (cancel) "松开手指    取消发送" else "松开发送    上滑取消"
        // A new background each call; the translucent colour changes to flag the cancel state.
        mContainer.background = GradientDrawable().apply {
            cornerRadius = 8.toDp().toFloat()
            setColor(Color.parseColor(if (cancel) "#CCF24822" else "#CC000000"))
        }
    }

    private fun isInside(view: View, x: Float, y: Float): Boolean {
        val point = IntArray(2)
        view.getLocationOnScreen(point)
        // Bounds are inclusive, so a finger on the edge pixel still counts as inside.
        return x >= point[0] && x <= point[0] + view.width && y >= point[1] && y <= point[1] + view.height
    }

    companion object {
        private const val MAX_TIME_MS = 60 * 1000L
        private const val MIN_TIME_MS = 1000L
    }
}
