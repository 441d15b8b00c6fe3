/*
 * Shows a countdown to an end time, with a colored time label and a progress bar `v_progress`.
 * `init` stores the start, end and current times, paints the first state and, when all three times
 * are nonzero, starts a Timer. The Timer adds 500 ms to `mCurrentTime` every 500 ms rather than
 * reading a clock. Each tick recomputes the color, the label and the progress percentage, notifies
 * `mListener` when the percentage changes and `mTimeListener` when the remaining whole second
 * changes, and stops at 100. Label updates go through `post` because ticks run on the Timer's
 * thread.
 */
package com.zaldero.app.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R
import kotlinx.android.synthetic.main.include_order_time_down_view.view.*
import java.util.Timer
import java.util.TimerTask

/**
 * Description: 订单返单倒计时
 */
class OrderTimeDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs) {

    private var mStartTime: Long = 0 // 开始时间
    private var mEndTime: Long = 0 // 结束时间
    private var mCurrentTime: Long = 0 // 当前时间
    private var mAnimator: Boolean = false // 是否开启动画
    private var mListener: ((Int) -> Unit)? = null
    private var mTimeListener: ((Long) -> Unit)? = null
    /**
     * 120,000 ms; at or below this much remaining the color switches from green to red.
     */
    private val mChangeColorTime = 2 * 60 * 1000L // 剩余2分钟改变颜色
    private var mCurrentColor: Int = 0 // 当前颜色
    /**
     * -1 until `init` runs; afterwards it holds a value in 1..100.
     */
    private var mCurrentProgress: Int = -1 // 当前进度

    /**
     * Last whole second passed to `mTimeListener`; -1 means none has been reported in the current
     * run.
     */
    private var mSecond :Long = -1 // 当前秒数

    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null

    /**
     * These are in seconds, matching `residueSecond` in `changeText`.
     */
    private val DAY: Int = 24 * 60 * 60
    private val HOUR: Int = 60 * 60
    private val MINUTE: Int = 60

    init {
        // Inflation must come before `init`, which touches `v_progress` and the `tv_` views.
        context.layout(R.layout.include_order_time_down_view, this, true)
        init(0, 0, 0, false, null)
    }

    /**
     * Only `init` starts the Timer, so a view that is attached again stays frozen until `init` is
     * called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
    }

    fun init(
        startTime: Long,
        endTime: Long,
        currentTime: Long,
        animator: Boolean = false,
        listener: ((Int) -> Unit)?
    ) {
        // Rejects an end earlier than the start or the current time; the call then returns with
        // the previous state and Timer untouched.
        if (startTime > endTime || currentTime > endTime) return
        stopTimer()

        mStartTime = startTime
        mEndTime = endTime
        mCurrentTime = currentTime
        mAnimator = animator
        mListener = listener
        // Reset so the first tick of this run reports its second instead of comparing against a
        // value from an earlier run.
        mSecond = -1
        mCurrentColor = getColor()
        changeTextColor()
        changeText()
        mCurrentProgress = getProgress()
        v_progress.init(mCurrentProgress, mCurrentColor, animator)
        // A zero time means there is no countdown, so the bar is shown full and no Timer runs; the
        // constructor's `init(0, 0, 0)` takes this path.
        if (startTime == 0L || endTime == 0L || currentTime == 0L) {
            v_progress.changeProgress(100)
            v_progress.invalidate()
        } else {
            startTimer()
        }
    }

    fun setListener(listener: ((Int) -> Unit)?) {
        mListener = listener
    }

    fun setTimeListener(listener: ((Long) -> Unit)?) {
        mTimeListener = listener
    }

    private fun startTimer() {
        if (mTimerTask != null) {
            mTimerTask?.cancel()
        }
        if (mTimer !== null) {
            mTimer?.purge()
            mTimer?.cancel()
            mTimer = null
        }
        mTimer = Timer()
        mTimerTask = object : TimerTask() {
            override fun run() {
                // The simulated clock moves 500 ms per tick, which is the same as the schedule
                // period.
                mCurrentTime += 500
                val color = getColor()
                val progress = getProgress()


                if (mCurrentColor != color) {
                    mCurrentColor = color
                    changeTextColor()
                    v_progress.changeColor(mCurrentColor)
                }
                changeText()
                if (mCurrentProgress != progress) {
                    mCurrentProgress = progress
                    v_progress.changeProgress(progress)
                    mListener?.invoke(progress)
                }

                // Integer division truncates, so 90,500 ms remaining gives 90.
                val second = (mEndTime - mCurrentTime) / 1000

                if (mSecond != second){
                    mSecond = second
                    mTimeListener?.invoke(mSecond)
                }


                // Progress reaches 100 once `mCurrentTime` reaches `mEndTime`, so the countdown
                // ends there.
                if (progress == 100){
                    stopTimer()
                }
            }
        }
        // The first tick runs after 500 ms, then one runs every 500 ms.
        mTimer?.schedule(mTimerTask, 500, 500)
    }

    /**
     * Cancelling the Timer also discards its scheduled task.
     */
    private fun stopTimer() {
        mTimer?.purge()
        mTimer?.cancel()
        mTimer = null
    }

    /**
     * Posted so the text colors are set on the view's UI thread even when a tick calls this.
     */
    private fun changeTextColor() = post {
        tv_time.setTextColor(mCurrentColor)
        tv_time_unit.setTextColor(mCurrentColor)
        tv_time_down.setTextColor(mCurrentColor)
    }

    private fun getColor(): Int {
        // The comparison is strict, so exactly 120,000 ms remaining is already red.
        return if (mEndTime - mCurrentTime > mChangeColorTime) {
            context.color(R.color.green)
        } else {
            context.color(R.color.red)
        }
    }

    // 获取进度
    private fun getProgress(): Int {
        // Start 0, end 10,000 and current 2,500 give r = 0.25 and progress 25. A value before the
        // start is clamped up to 1. When end equals start, the float division gives infinity or
        // NaN, which `toInt` and the clamps turn into 100 or 1.
        val r = (mCurrentTime - mStartTime).toFloat() / (mEndTime - mStartTime)

        return (100 * r).toInt().coerceAtLeast(1).coerceAtMost(100)
    }

    @SuppressLint("SetTextI18n")
    private fun changeText() = post {
        // Both thresholds are strict. 90,061 s shows "1 天", exactly 86,400 s shows "24 小时", and
        // exactly 3,600 s falls through to "60:00".
        val residueSecond = (mEndTime - mCurrentTime) / 1000 // 剩余秒数

        if (residueSecond > DAY) {
            tv_time.text = (residueSecond / DAY).toString()
            tv_time_unit.visibility = View.VISIBLE
            tv_time_unit.text = "天"
        } else if (residueSecond > HOUR) {
            tv_time.text = (residueSecond / HOUR).toString()
            tv_time_unit.visibility = View.VISIBLE
            tv_time_unit.text = "小时"
        } else {
            val m = residueSecond / MINUTE
            val s = residueSecond % MINUTE

            // Zero-padded minutes and seconds, so 125 s shows "02:05".
            tv_time.text = "${String.format("%02d", m)}:${String.format("%02d",s)}"
            tv_time_unit.visibility = View.GONE
        }

    }
}
