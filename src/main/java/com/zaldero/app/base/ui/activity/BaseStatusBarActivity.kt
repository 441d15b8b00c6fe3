package com.zaldero.app.base.ui.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.weldatro.framework.core.activity.BaseActivity
import com.weldatro.framework.utils.ColorUtil
import com.zaldero.app.base.R

/**
 * Screens that colour the status bar: in getStatusBarColor, with dark icons on a light colour and
 * light icons on a dark one, the content kept below the bar unless isFitsSystemWindows says
 * otherwise. The bar is set up as soon as the content view is set, before init runs, so init may
 * still change it.
 */
abstract class BaseStatusBarActivity : BaseActivity() {

    /**
     * 状态栏颜色（颜色资源id）
     */
    open fun getStatusBarColor(): Int = R.color.white

    /**
     * 内容是否避开状态栏
     */
    open fun isFitsSystemWindows(): Boolean = true

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        resetStatusBar()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        resetStatusBar()
    }

    /**
     * Applies the screen's status bar settings; screens with their own look override it and call
     * super first.
     */
    open fun resetStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setStatusBarColor(getStatusBarColor())
        setFitsSystemWindows(isFitsSystemWindows())
    }

    fun setStatusBarColor(colorRes: Int) {
        val color = ContextCompat.getColor(this, colorRes)
        window.statusBarColor = color
        if (Color.alpha(color) != 0 && ColorUtil.isLightColor(color)) setLightMode() else if (Color.alpha(color) != 0) setDarkMode()
    }

    /**
     * The content runs under a see-through status bar.
     */
    fun setStatusBarTransparent() {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    fun setFitsSystemWindows(fits: Boolean) {
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.let {
            it.fitsSystemWindows = fits
            it.requestApplyInsets()
        }
    }

    /**
     * 状态栏深色图标（浅色背景）
     */
    fun setLightMode() {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * 状态栏浅色图标（深色背景）
     */
    fun setDarkMode() {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
