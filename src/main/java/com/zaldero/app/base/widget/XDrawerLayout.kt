package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A drawer layout whose drawer can be pulled in from further than the screen edge.
 */
class XDrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    DrawerLayout(context, attrs, defStyleAttr) {

    interface DrawerListener : DrawerLayout.DrawerListener

    companion object {
        /**
         * Lets a drag that starts within that share (0..1) of the screen width from the left edge
         * open the drawer. DrawerLayout keeps the width in its drag helper, which it does not
         * expose, so it is set by reflection; the default edge stays if that fails.
         */
        fun setCustomLeftEdgeSize(drawerLayout: DrawerLayout, percent: Float) {
            try {
                val draggerField = DrawerLayout::class.java.getDeclaredField("mLeftDragger")
                draggerField.isAccessible = true
                val dragger = draggerField.get(drawerLayout) as ViewDragHelper
                val edgeField = ViewDragHelper::class.java.getDeclaredField("mEdgeSize")
                edgeField.isAccessible = true
                val width = drawerLayout.resources.displayMetrics.widthPixels
                edgeField.setInt(dragger, maxOf(edgeField.getInt(dragger), (width * percent).toInt()))
            } catch (e: Exception) {
            }
        }
    }
}
