package com.weldatro.framework.extends_

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * VISIBLE when isShow, else GONE.
 */
fun View.show(isShow: Boolean = true) {
    visibility = if (isShow) View.VISIBLE else View.GONE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * INVISIBLE when isInvisible, else VISIBLE.
 */
fun View.invisible(isInvisible: Boolean = true) {
    visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
}

fun View.isShow(): Boolean {
    return visibility == View.VISIBLE
}

fun View.hideSoftInput() {
    inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Focuses this view and opens the keyboard for it.
 */
fun View.showSoftInput() {
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    inputMethodManager().showSoftInput(this, 0)
}

/**
 * Grows the touch area by size pixels on every side, through a TouchDelegate on the parent.
 */
fun View.expendTouchArea(size: Int) {
    val parentView = parent as? View ?: return
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.left -= size
        rect.top -= size
        rect.right += size
        rect.bottom += size
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

/**
 * The text as a String.
 */
fun TextView.get(): String {
    return text.toString()
}

/**
 * True when the text is empty.
 */
fun TextView.isNullOrEmpty(): Boolean {
    return text.isNullOrEmpty()
}

fun TextView.setBold() {
    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
}

fun TextView.setNormal() {
    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
}

/**
 * Strikes the text through.
 */
fun TextView.setDeleteLine() {
    paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    paint.isAntiAlias = true
}

/**
 * Puts the drawable at the end of the text, size pixels square.
 */
fun TextView.drawableEnd(@DrawableRes id: Int, size: Int) {
    val drawable = ContextCompat.getDrawable(context, id)?.apply { setBounds(0, 0, size, size) }
    val drawables = compoundDrawablesRelative
    setCompoundDrawablesRelative(drawables[0], drawables[1], drawable, drawables[3])
}
