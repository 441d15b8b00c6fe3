/*
 * Null-tolerant JSON conversion helpers that create a fresh Gson for each call.
 */
package com.weldatro.framework.extends_

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun Any?.toJson() : String? {
    if (this == null) {
        return null
    }
    return Gson().toJson(this)
}
inline fun <reified T> String?.toBean(): T? {

    if (this == null) {
        return null
    }
    try {
        // The anonymous TypeToken keeps the full reified type, so generic targets like
        // List<String> parse; any parse exception returns null.
        val value = Gson().fromJson(this, object : TypeToken<T>() {
        }.type) as T?
        return value
    } catch (e: Exception) {

    }
    return null

}
