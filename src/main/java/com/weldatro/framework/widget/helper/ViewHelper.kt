package com.weldatro.framework.widget.helper

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Setting a background can replace a view's padding with the drawable's; these helpers put the
 * padding back afterwards.
 */
object ViewHelper {

    @JvmStatic
    fun setBackgroundKeepPadding(view: View, drawable: Drawable?) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        view.background = drawable
        view.setPadding(left, top, right, bottom)
    }

    @JvmStatic
    fun setBackgroundColorKeepPadding(view: View, color: Int) {
        setBackgroundKeepPadding(view, ColorDrawable(color))
    }
}
