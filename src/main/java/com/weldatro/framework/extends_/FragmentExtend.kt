/*
 * Fragment extension functions that provide screen metrics, unit conversions, resources, layout
 * inflation and toasts. Most of them forward to the same-named Context extensions or to ToastUtil
 * through the fragment's context. Every one that goes through context!! throws a
 * NullPointerException while the fragment is detached. The bar helpers instead look up framework
 * resources by name, and a system property read through reflection can override the navigation bar
 * check. No function keeps state.
 */
package com.weldatro.framework.extends_

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.weldatro.framework.data.MemoryCache
import com.weldatro.framework.utils.ToastUtil

val Fragment.displayMetrics: DisplayMetrics get() {
    return context!!.getDisplayMetrics()
}

fun Fragment.getScreenWidth(): Int {
    return context!!.getScreenWidth()
}

fun Fragment.getScreenHeight(): Int {
    return context!!.getScreenHeight()
}

fun Fragment.getScreenDensity(): Float {
    return context!!.getScreenDensity()
}

fun Fragment.getScreenDensityDpi(): Int {
    return context!!.getScreenDensityDpi()
}

fun Fragment.getScreenScaleDensity(): Float {
    return context!!.getScreenScaleDensity()
}

val Fragment.statusBarHeight: Int get() {
    // getIdentifier returns 0 when the platform defines no such dimen, and getDimensionPixelSize
    // then throws Resources.NotFoundException instead of returning 0.
    val resourceId = resources!!
        .getIdentifier("status_bar_height", "dimen", "android")
    return resources!!.getDimensionPixelSize(resourceId)
}

val Fragment.navigationBarHeight: Int get() {
    val resourceId = resources!!
        .getIdentifier("navigation_bar_height", "dimen", "android")
    return resources!!.getDimensionPixelSize(resourceId)
}

fun Fragment.checkDeviceHasNavigationBar(): Boolean {
    var isExistNavigation: Boolean

    val resourceId = resources!!
        .getIdentifier("config_showNavigationBar", "bool", "android")

    // Without the framework bool, the device is assumed to have no navigation bar.
    isExistNavigation = if (resourceId > 0) {
        resources!!.getBoolean(resourceId)
    } else {
        false
    }
    // qemu.hw.mainkeys, when set, overrides the resource configuration
    try {
        // Any failure here, such as the class or method not being found, is swallowed and the
        // resource-based answer stands.
        val systemPropertiesClass = Class.forName("android.os.SystemProperties")
        val method = systemPropertiesClass.getMethod("get", String::class.java)
        val result = method.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
        // Only "1" forces false and "0" forces true; an empty or any other value keeps the
        // resource answer.
        when (result) {
            "1" -> {
                isExistNavigation = false
            }
            "0" -> {
                isExistNavigation = true
            }
            else -> {}
        }
    } catch (e: Exception) {

    }
    return isExistNavigation
}

fun Fragment.dip2px(value: Float): Int {
    return context!!.dip2px(value)
}

fun Fragment.px2dip(value: Float): Int {
    return context!!.px2dip(value)
}

fun Fragment.sp2px(value: Float): Int {
    return context!!.sp2px(value)
}

fun Fragment.px2sp(value: Float): Int {
    return context!!.px2sp(value)
}

fun Fragment.color(@ColorRes id: Int): Int {
    return context!!.color(id)
}

fun Fragment.color(color: String): Int {
    return context!!.color(color)
}

fun Fragment.drawable(@DrawableRes id: Int): Drawable? {
    return context!!.drawable(id)
}

/**
 * Unlike its neighbours this does not use context!! and relies on Fragment.getString instead.
 */
fun Fragment.string(@StringRes id: Int): String {
    return getString(id)
}

fun Fragment.layout(@LayoutRes id: Int): View {
    return context!!.layout(id)
}

fun Fragment.layout(@LayoutRes id: Int, parent: ViewGroup?, attachToRoot: Boolean): View {
    return context!!.layout(id, parent, attachToRoot)
}

fun Fragment.showToast(text: CharSequence, duration: Int = Toast.LENGTH_LONG) {
    ToastUtil.showToast(context!!, text, duration)
}

/**
 * Ignores the fragment entirely; every call returns the same MemoryCache object.
 */
fun Fragment.memoryCache(): MemoryCache {
    return MemoryCache
}
