/*
 * Converts numbers to pixels using the system display metrics, wraps NumberUtil helpers as
 * extensions on nullable numeric receivers, and trims trailing zeros from decimal strings.
 */
package com.weldatro.framework.extends_

import android.content.res.Resources

import com.weldatro.framework.utils.NumberUtil

/**
 * Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 at density 2.75
 * gives 27.5 + 0.5 = 28.
 */
fun Int.toDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
fun Long.toDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
fun Float.toDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
fun Double.toDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * scaledDensity includes the user's font scale, so results change when that setting changes.
 */
fun Int.toSp(): Int = (this * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
fun Long.toSp(): Int = (this * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
fun Float.toSp(): Int = (this * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
fun Double.toSp(): Int = (this * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()


fun Int?.isNullOrZero():Boolean{
    return NumberUtil.isNullOrZero(this)
}

fun Long?.isNullOrZero():Boolean{
    return NumberUtil.isNullOrZero(this)
}

fun Float?.isNullOrZero():Boolean{
    return NumberUtil.isNullOrZero(this)
}

fun Double?.isNullOrZero():Boolean{
    return NumberUtil.isNullOrZero(this)
}


fun Int?.constrain(low:Int,high:Int):Int?{
    return NumberUtil.constrain(this,low,high)
}
fun Long?.constrain(low:Long,high:Long):Long?{
    return NumberUtil.constrain(this,low,high)
}
fun Float?.constrain(low:Float,high:Float):Float?{
    return NumberUtil.constrain(this,low,high)
}
fun Double?.constrain(low:Double,high:Double):Double?{
    return NumberUtil.constrain(this,low,high)
}
fun Float.subZeroAndDot(): String {
    return this.toString().subZeroAndDot()
}

fun String.subZeroAndDot(): String {
    var string = this
    // The dot check keeps integers like "100" intact, and a dot at index 0 also skips trimming.
    if (string.indexOf(".") > 0) {
        // Strips trailing zeros and then a bare trailing dot, so "100.0" becomes "100." and then
        // "100".
        string = string.replace("0+?$".toRegex(), "") // 去掉多余的0
        string = string.replace("[.]$".toRegex(), "") // 如最后一位是.则去掉
    }
    return string
}
