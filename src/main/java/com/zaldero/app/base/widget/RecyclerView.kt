/*
 * Same-named subclass of the androidx RecyclerView that only turns off the over-scroll effect when
 * created.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class RecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null ,defStyle: Int = 0): androidx.recyclerview.widget.RecyclerView(context,attrs,defStyle) {

    init {
        overScrollMode = View.OVER_SCROLL_NEVER
    }

}
