/*
 * Animates a text view from 0 to a target number with a ValueAnimator and writes each frame's
 * value as text. withNumber picks the target and, through its overload, the format. setDuration
 * and setOnEnd configure the run, and start launches it, so they take effect only on the next
 * start.
 */
package com.zaldero.app.base.widget.number

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.DecimalFormat

/**
 * A number that counts up from zero to its value when started: whole numbers as they are,
 * fractions with two decimals.
 */
class RiseNumberTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), RiseNumberBase {

    private var mNumber = 0f
    /**
     * The last withNumber call decides: the Int overload sets true, the Float one false.
     */
    private var isInt = true
    private var mDuration = 1500L
    private var mEndListener: EndListener? = null
    private var mAnimator: ValueAnimator? = null

    fun interface EndListener {
        fun onEndFinish()
    }

    override fun withNumber(number: Int): RiseNumberTextView {
        mNumber = number.toFloat()
        isInt = true
        return this
    }

    override fun withNumber(number: Float): RiseNumberTextView {
        mNumber = number
        isInt = false
        return this
    }

    override fun setDuration(duration: Long): RiseNumberTextView {
        mDuration = duration
        return this
    }

    override fun setOnEnd(callback: EndListener) {
        mEndListener = callback
    }

    override fun start() {
        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofFloat(0f, mNumber).apply {
            duration = mDuration
            addUpdateListener {
                val value = it.animatedValue as Float
                // Int mode truncates, so 6.9 shows as 6. Float mode always shows two decimals, so
                // 3.5 ends as 3.50 and 0.5 shows as 0.50.
                text = if (isInt) value.toInt().toString() else DecimalFormat("0.00").format(value)
                // Fires on the frame that reaches the end; a cancel before then means it is not
                // called.
                if (it.animatedFraction >= 1f) mEndListener?.onEndFinish()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mAnimator?.cancel()
    }
}
