/*
 * Helpers for hashing, building Gson JSON, masking personal strings, blurring text, choosing a
 * money format and reading device state, with no shared state. The JSON helpers turn each element
 * into text with the framework toJson extension and parse it back, so nested objects become JSON
 * trees rather than quoted strings.
 */
package com.zaldero.app.base.extend

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.graphics.BlurMaskFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.MaskFilterSpan
import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldatro.framework.extends_.toJson
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.base.util.Util
import java.math.BigDecimal
import java.security.MessageDigest
import kotlin.math.sign

/**
 * Hashes the receiver's toString() and writes each digest byte as two uppercase hex digits.
 */
fun Any.toMd5() = MessageDigest.getInstance("MD5").digest(toString().toByteArray()).joinToString(""){ "%02X".format(it) }

/**
 * Returns the receiver so calls can chain. Lists are converted element by element, a JsonObject is
 * nested as is, Int stays numeric, and anything else, Boolean and other numbers included, is
 * stored as its toString() text.
 */
operator fun JsonObject.set(key: String, value: Any?): JsonObject {
    when (value) {
        is MutableList<*> -> {
            val jsonArray = JsonArray()
            value.forEach {
                jsonArray.add(JsonParser().parse(it.toJson()))
            }
            this.add(key, jsonArray)
        }
        is JsonObject -> {
            this.add(key, value)
        }
        is Int -> {
            this.addProperty(key, value)
        }
        else -> {
            this.addProperty(key, value?.toString())
        }
    }

    return this
}

fun <T> List<T>.toJsonArray(): JsonArray {
    val jsonArray = JsonArray()
    this.forEach {
        jsonArray.add(JsonParser().parse(it.toJson()))
    }

    return jsonArray
}

/**
 * Only an 11-character string is masked: "12345678901" keeps indices 0-2 and 7-10, giving
 * "123****8901"; any other length comes back unchanged.
 */
fun String.hideMobile(): String =
    if (this.length == 11) {
        this.substring(0, 3) + "****" + this.substring(7, 11)
    } else {
        this
    }

/**
 * Keeps just the first character whatever the length, so "abcd" becomes "a**"; one character or an
 * empty string is returned as is.
 */
fun String.hideName(): String =
    if (this.length > 1) {
        this.substring(0, 1) + "**"
    } else {
        this
    }

fun String.hideIdCard(): String =
    if (this.length == 18) {
        this.substring(0, 3) + "***********" + this.substring(14, 18)
    } else {
        this
    }

fun String.blurMask(): SpannableString {
    val string = SpannableString(this)
    string.setSpan(MaskFilterSpan(BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL)), 0, string.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

    return string
}

/**
 * 设置快速点击
 * @return true已点击
 *         false 未点击
 */
fun View.isFastClick(delay: Long = 1000L): Boolean{
    return Util.isFastClick(this, delay)
}

/**
 * 格式化金额显示,最多显示两位小数
 * @return String  保留小数
 */
fun BigDecimal.toMoney(): String {
    // mod is the fractional part; for -3.25 it is -0.25, so 1 is added to give 0.75. Any non-zero
    // fraction picks "0.00", while a whole value such as 7 picks "0.##".
    val mod = this.toDouble() % 1
    return NumberUtil.format(this, if ((if (mod % 1 != 0.0 && sign(mod) != sign(1.0)) mod + 1 else mod) > 0) "0.00" else "0.##")
}

/**
 * 判断是否锁屏
 */
fun Context.isKeyguardLocked(): Boolean{
    val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    return km.isKeyguardLocked
}

/**
 * Reports false when no running process matches the package name.
 */
fun Context.isBackground(): Boolean{
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val appProcesses = activityManager.runningAppProcesses
    appProcesses.forEach { appProcess ->
        if (appProcess.processName == packageName) {
            return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

    return false
}
