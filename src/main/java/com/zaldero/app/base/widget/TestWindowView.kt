/*
 * Inflates the include_window_test layout as a WindowLayout and exposes it through window, so
 * create must run first or the non-null assertion throws.
 */
package com.zaldero.app.base.widget

import android.content.Context
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R

class TestWindowView {
    private var mContentView: WindowLayout? = null
    fun create(context: Context, isLeft: Boolean): TestWindowView {
        mContentView = context.layout(R.layout.include_window_test) as WindowLayout
        return this
    }

    val window: WindowLayout
        get() = mContentView!!

    companion object {
        const val TAG = "test"
    }
}
