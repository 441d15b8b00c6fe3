/*
 * Base popup that shifts itself horizontally by the navigation bar's height and, once its content
 * view is created, applies a fixed ARGB background colour.
 */
package com.zaldero.app.live.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import me.jessyan.autosize.utils.ScreenUtils
import razerdp.basepopup.BasePopupWindow

open class MyBottomPopupWindow(context: Context) : BasePopupWindow(context) {

    init {
        offsetX = ScreenUtils.getHeightOfNavigationBar(context)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setBackgroundColor(Color.parseColor("#33000000"))
    }
}
