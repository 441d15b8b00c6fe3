/*
 * A clickable text span that forwards clicks to the given listener and paints its text in a fixed
 * color; because super is not called, the default link color and underline are not applied.
 */
package com.zaldero.app.base.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickSpan(private val color: Int, private val listener: View.OnClickListener) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        listener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }
}
