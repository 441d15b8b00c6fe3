/*
 * Draws the letters A to Z in equal bands down the view and turns touches into a chosen letter.
 * onTouchEvent maps the finger's y to a band, keeps it in mChoose, updates the optional text
 * dialog and tells the listener, then redraws so onDraw colours that band; lifting or cancelling
 * clears the choice.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The letter index at the side of the city list: touching or sliding over a letter reports it,
 * and shows it large in the given text view while the finger is down.
 */
class QuickLocationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mLetters = ('A'..'Z').map { it.toString() }
    private var mChoose = -1
    private var mListener: OnTouchLetterChangedListener? = null
    private var mTextDialog: TextView? = null
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    interface OnTouchLetterChangedListener {
        fun touchLetterChanged(s: String)
    }

    fun setOnTouchLitterChangedListener(listener: OnTouchLetterChangedListener) {
        mListener = listener
    }

    fun setTextDialog(dialog: TextView) {
        mTextDialog = dialog
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (height == 0) return
        val itemHeight = height.toFloat() / mLetters.size
        mLetters.forEachIndexed { index, letter ->
            mPaint.color = if (index == mChoose) Color.parseColor("#FFCF00") else Color.parseColor("#666666")
            // Centres the text in its band: half the band height down, shifted by the middle of
            // ascent and descent.
            val y = itemHeight * index + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2
            canvas.drawText(letter, width / 2f, y, mPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Clamped, so a finger above or below the bar still picks A or Z; on a 520 px bar each
        // band is 20 px, and y 75 gives index 3, D.
        val index = (event.y / height * mLetters.size).toInt().coerceIn(0, mLetters.size - 1)
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mChoose = -1
                mTextDialog?.visibility = GONE
            }
            else -> if (index != mChoose) {
                mChoose = index
                mTextDialog?.text = mLetters[index]
                mTextDialog?.visibility = VISIBLE
                mListener?.touchLetterChanged(mLetters[index])
            }
        }
        invalidate()
        return true
    }
}
