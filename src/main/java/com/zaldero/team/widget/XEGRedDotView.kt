/*
 * AppCompatTextView styled in init as a small white-on-red pill. setText(String?) then shows or
 * hides it and caps the number shown.
 */
package com.zaldero.team.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.weldatro.framework.extends_.toDp

/**
 * Red badge with a count: hidden for nothing or 0, "99+" above 99.
 */
class XEGRedDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        textSize = 10f
        setTextColor(Color.WHITE)
        minWidth = 16.toDp()
        minHeight = 16.toDp()
        setPadding(4.toDp(), 0, 4.toDp(), 0)
        background = GradientDrawable().apply {
            // The radius is half the 16dp minimum height, so a badge at its minimum size is round
            // and wider text gets rounded ends.
            cornerRadius = 8.toDp().toFloat()
            setColor(Color.parseColor("#F24822"))
        }
        // Hidden until a count arrives through setText.
        visibility = View.GONE
    }

    /**
     * A call with a String picks this overload. A call with another CharSequence goes straight to
     * TextView and skips the cap and the visibility rule.
     */
    fun setText(count: String?) {
        // For example, "150" shows "99+", and "abc" counts as 0 but still shows. "00" also shows,
        // because only null, empty or exactly "0" hides the badge.
        val number = count?.toIntOrNull() ?: 0
        visibility = if (count.isNullOrEmpty() || count == "0") View.GONE else View.VISIBLE
        super.setText(if (number > MAX_SHOWN) "$MAX_SHOWN+" else count)
    }

    companion object {
        private const val MAX_SHOWN = 99
    }
}
