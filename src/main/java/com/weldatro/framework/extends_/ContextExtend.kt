/*
 * Context extensions for screen metrics, unit conversion, resources, inflation, toasts and finding
 * the host activity. The conversions share one rounding rule: multiply or divide by the density,
 * add 0.5, then truncate toward zero.
 */
package com.weldatro.framework.extends_

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.weldatro.framework.utils.ToastUtil

fun Context.getDisplayMetrics(): DisplayMetrics {
    return resources.displayMetrics
}

fun Context.getScreenWidth(): Int {
    return getDisplayMetrics().widthPixels
}

fun Context.getScreenHeight(): Int {
    return getDisplayMetrics().heightPixels
}

fun Context.getScreenDensity(): Float {
    return getDisplayMetrics().density
}

fun Context.getScreenDensityDpi(): Int {
    return getDisplayMetrics().densityDpi
}

fun Context.getScreenScaleDensity(): Float {
    return getDisplayMetrics().scaledDensity
}

/**
 * 0 when the platform defines no status bar height.
 */
fun Context.getStatusBarHeight(): Int {
    // Looks the dimension up by name in the framework's own resources; getIdentifier returns 0
    // when no such name exists.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

fun Context.dip2px(value: Float): Int {
    // With density 2.75, 10dp gives 27.5 + 0.5 = 28 px; the added half rounds positive values to
    // the nearest pixel.
    return (value * getScreenDensity() + 0.5f).toInt()
}

fun Context.px2dip(value: Float): Int {
    // The same rounding in reverse: 28 px at density 2.75 is 10.18, and adding 0.5 then truncating
    // gives 10 dp.
    return (value / getScreenDensity() + 0.5f).toInt()
}

fun Context.sp2px(value: Float): Int {
    // scaledDensity includes the user's font-size setting, so sp values follow that setting while
    // dp values do not.
    return (value * getScreenScaleDensity() + 0.5f).toInt()
}

fun Context.px2sp(value: Float): Int {
    return (value / getScreenScaleDensity() + 0.5f).toInt()
}

/**
 * Id 0 is no colour: callers pass it for a colour they leave unset, and it gives 0 (transparent).
 */
fun Context.color(@ColorRes id: Int): Int {
    return if (id == 0) Color.TRANSPARENT else ContextCompat.getColor(this, id)
}

/**
 * A colour string such as "#FFCF00" or "#80FFCF00"; an unparsable one throws.
 */
fun Context.color(color: String): Int {
    return Color.parseColor(color)
}

fun Context.drawable(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(this, id)
}

fun Context.string(id: Int): String {
    return getString(id)
}

fun Context.layout(@LayoutRes id: Int): View {
    // With no parent, the layout params declared on the layout's root are ignored.
    return LayoutInflater.from(this).inflate(id, null)
}

fun Context.layout(@LayoutRes id: Int, parent: ViewGroup?, attachToRoot: Boolean): View {
    return LayoutInflater.from(this).inflate(id, parent, attachToRoot)
}

/**
 * A null text shows nothing.
 */
fun Context.showToast(text: CharSequence?, duration: Int = Toast.LENGTH_LONG) {
    if (text == null) return
    ToastUtil.showToast(this, text, duration)
}

/**
 * The activity behind this context, unwrapping ContextWrappers; throws when there is none.
 */
fun Context.toActivity(): AppCompatActivity {
    var context: Context = this
    // Unwraps wrappers such as a ContextThemeWrapper until an Activity appears; an application
    // context ends the loop without reaching one.
    while (context !is Activity && context is ContextWrapper) {
        context = context.baseContext
    }
    // The cast also throws ClassCastException for an Activity that is not an AppCompatActivity.
    return context as AppCompatActivity
}
