/*
 * Shows an order status name with a countdown of its remaining time in milliseconds, ticked down
 * on a background java.util.Timer. setData posts the Data and restarts the timer. Each TimeTask
 * tick subtracts the 200 ms interval from the shared Data and posts it back so the binding
 * redraws; at zero it stops the timer and calls the finish listener. Detaching stops the timer,
 * and attaching restarts it while time is left. The timer methods and the tick's stop check share
 * the view's monitor.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderStatusStatusBinding
import com.zaldero.app.base.ui.dialog.OrderStatusProcessDialog
import com.zaldero.app.base.widget.LifeCycleLinearLayout

import java.util.Timer
import java.util.TimerTask

class OrderStatusStatusView(context: Context, attrs: AttributeSet?) :
    LifeCycleLinearLayout<IncludeOrderStatusStatusBinding>(context, attrs) {

    private var mListener: (() -> Unit)? = null

    private var mTimerTask: TimerTask? = null
    private var mTimer: Timer? = null

    private var mData = MutableLiveData<Data>()

    private val mInterval: Long = 200

    override fun getLayout(): Int = R.layout.include_order_status_status

    override fun init() {
        mBinding?.setView(this)
        mBinding?.setData(mData)
    }

    @Synchronized
    private fun startTimer() {
        // Cancelling any running timer first keeps only one countdown ticking; each restart owns a
        // fresh Timer and TimeTask.
        stopTimer()
        mTimer = Timer()
        mTimerTask = TimeTask()
        mTimer?.schedule(mTimerTask, mInterval, mInterval)
    }

    @Synchronized
    private fun stopTimer() {
        mTimer?.purge()
        mTimer?.cancel()
        mTimer = null
    }

    fun setData(data: Data?) {
        mData.postValue(data)
        if (data != null) startTimer()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mTimer == null && (mData.value?.time ?: 0) > 0) startTimer()
    }

    override fun onDetachedFromWindow() {
        stopTimer()
        super.onDetachedFromWindow()
    }

    fun click(v: View) {
        OrderStatusProcessDialog(context).show()
    }

    inner class TimeTask : TimerTask() {
        override fun run() {
            val data = mData.value
            // Example: with 500 ms left, the ticks give 300, then 100, then -100, which is clamped
            // to 0 and ends the countdown.
            var time = (data?.time ?: 0) - mInterval
            if (time <= 0) {
                time = 0
                synchronized(this@OrderStatusStatusView) {
                    // A task replaced by a newer startTimer call leaves here without stopping the
                    // newer timer or firing the listener.
                    if (mTimerTask !== this) return
                    stopTimer()
                }
                // Runs on the timer thread, outside the lock.
                mListener?.invoke()
            }
            data?.time = time
            mData.postValue(data)
        }

    }

    fun setOnTimeFinishListener(listener: (() -> Unit)) {
        mListener = listener
    }

    data class Data(
        /**
         * 状态名称
         */
        var name: String? = null,

        /**
         * 剩余时间
         */
        var time: Long = -1,
    ) {
        /**
         * time is in milliseconds: 3,725,000 gives "01 : 02 : 05", and 65,000 gives "01 : 05"
         * because the hour part is dropped when it is zero.
         */
        fun getTimeDesc(): String {
            val hour = time / 1000 / 3600
            val min = time / 1000 % 3600 / 60
            val max = time / 1000 % 3600 % 60
            return if (hour > 0) {
                String.format("%02d : %02d : %02d", hour, min, max)
            } else {
                String.format("%02d : %02d", min, max)
            }
        }
    }
}
