/*
 * Adds one child view, colored with color_ffcf00, whose height is the platform's status_bar_height
 * dimension in pixels, or 30dp when that lookup yields zero or less.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R

class StatusBarLayout(context: Context?, attrs: AttributeSet?): LinearLayout(context, attrs)  {

    init {
        val identifier = this.context.resources.getIdentifier("status_bar_height", "dimen", "android")
        var height = this.context.resources.getDimensionPixelSize(identifier)
        if (height <= 0) {
            height = 30.toDp()
        }

        val view = View(this.context)
        view.setBackgroundColor(this.context.color(R.color.color_ffcf00))
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, height))
    }
}
