package com.zaldero.app.worker.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * Slide-to-confirm bar: a knob that starts at one end (the left with setLeftFrom(true)) and is
 * dragged to the other. Let go past three quarters of the way, the slide succeeds: the knob stays
 * at the far end, the complete text shows and the success listeners run; let go before, the knob
 * goes back. The track behind the knob's path takes the secondary colour. Call build() after the
 * setters.
 */
class WzSlideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mTrack = View(context)
    private val mTvCenter = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.WHITE) }
    private val mIvKnob = ImageView(context)
    private var isLeftFrom = true
    private var mCompleteText: CharSequence? = null
    private var isComplete = false
    private val mSuccessListeners = mutableListOf<() -> Unit>()
    private val mMoveListeners = mutableListOf<() -> Unit>()
    private var mDownX = 0f

    init {
        addView(mTrack, LayoutParams(0, LayoutParams.MATCH_PARENT))
        addView(mTvCenter, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(mIvKnob, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setLeftFrom(leftFrom: Boolean) = apply { isLeftFrom = leftFrom }

    fun setIconResId(resId: Int) = apply { mIvKnob.setImageResource(resId) }

    fun setCenterText(text: CharSequence) = apply { mTvCenter.text = text }

    fun setBackgroundResId(resId: Int) = apply { setBackgroundResource(resId) }

    fun setCompleteText(text: CharSequence) = apply { mCompleteText = text }

    fun setSecondaryColor(color: Int) = apply { mTrack.setBackgroundColor(color) }

    fun addSlideSuccessListener(listener: () -> Unit) = apply { mSuccessListeners.add(listener) }

    fun addSlideMoveListener(listener: () -> Unit) = apply { mMoveListeners.add(listener) }

    fun build() = apply {
        val knob = mIvKnob.layoutParams as LayoutParams
        knob.gravity = if (isLeftFrom) Gravity.START else Gravity.END
        mIvKnob.layoutParams = knob
        val track = mTrack.layoutParams as LayoutParams
        track.gravity = knob.gravity
        mTrack.layoutParams = track
        isComplete = false
        setOffset(0f)
    }

    /** How far the knob can travel. */
    private fun travel() = (width - mIvKnob.width).coerceAtLeast(0).toFloat()

    /** Moves the knob [distance] from its start towards the other end. */
    private fun setOffset(distance: Float) {
        val d = distance.coerceIn(0f, travel())
        mIvKnob.translationX = if (isLeftFrom) d else -d
        mTrack.layoutParams = mTrack.layoutParams.apply { width = (d + mIvKnob.width / 2).toInt() }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isComplete) return false
        val moved = if (isLeftFrom) event.x - mDownX else mDownX - event.x
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> mDownX = event.x
            MotionEvent.ACTION_MOVE -> {
                setOffset(moved)
                mMoveListeners.forEach { it.invoke() }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (event.actionMasked == MotionEvent.ACTION_UP && moved >= travel() * 3 / 4) {
                    isComplete = true
                    setOffset(travel())
                    mCompleteText?.let { mTvCenter.text = it }
                    mSuccessListeners.forEach { it.invoke() }
                } else {
                    setOffset(0f)
                }
            }
        }
        return true
    }
}
