// Stand-in for EasyFloat (com.lzf.easyfloat), not served: see EasyFloat.kt.
package com.lzf.easyfloat.utils

import android.content.Context
import android.content.res.Resources

object DisplayUtils {

    /** The screen height less the navigation bar's, when the system has one. */
    @JvmStatic
    fun rejectedNavHeight(context: Context): Int {
        val metrics = context.resources.displayMetrics
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val navHeight = if (id > 0) Resources.getSystem().getDimensionPixelSize(id) else 0
        return metrics.heightPixels - navHeight
    }
}
