/*
 * Subclasses the AndroidX SwipeRefreshLayout so every instance shows its pull indicator as a white
 * circle with a color_ffcf00 spinner; the one-argument constructor delegates, so both paths apply
 * these colors.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import com.zaldero.app.base.R

open class SwipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        // 设置下拉圆圈的背景
        setProgressBackgroundColorSchemeColor(this.context.resources.getColor(R.color.white))
        // 设置下拉圆圈上的颜色
        setColorSchemeColors(this.context.resources.getColor(R.color.color_ffcf00))
    }
}
