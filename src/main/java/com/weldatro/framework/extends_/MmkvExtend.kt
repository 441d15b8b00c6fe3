package com.weldatro.framework.extends_

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * Stores this under key: String, Int, Long, Float, Boolean, Double and ByteArray as themselves,
 * anything else as its JSON text; null removes the key.
 */
fun Any?.setToMMKV(key: String) {
    val mmkv = MMKV.defaultMMKV() ?: return
    when (this) {
        null -> mmkv.removeValueForKey(key)
        is String -> mmkv.encode(key, this)
        is Int -> mmkv.encode(key, this)
        is Long -> mmkv.encode(key, this)
        is Float -> mmkv.encode(key, this)
        is Boolean -> mmkv.encode(key, this)
        is Double -> mmkv.encode(key, this)
        is ByteArray -> mmkv.encode(key, this)
        else -> mmkv.encode(key, Gson().toJson(this))
    }
}

/**
 * Reads key back as T by the type's name. A missing Int, Float, Long, Boolean or Double reads as 0,
 * 0f, 0L, false or 0.0; a missing String, ByteArray or other type, or unparsable JSON, as null.
 */
inline fun <reified T> String.getFromMMKV(): T? {
    val mmkv = MMKV.defaultMMKV()
    val key = this
    return if (T::class.simpleName == Int::class.simpleName) mmkv?.getInt(key, 0) as? T
    else if (T::class.simpleName == String::class.simpleName) mmkv?.getString(key, null) as? T
    else if (T::class.simpleName == Float::class.simpleName) mmkv?.getFloat(key, 0f) as? T
    else if (T::class.simpleName == Long::class.simpleName) mmkv?.getLong(key, 0L) as? T
    else if (T::class.simpleName == Boolean::class.simpleName) mmkv?.getBoolean(key, false) as? T
    else if (T::class.simpleName == Double::class.simpleName) mmkv?.decodeDouble(key, 0.0) as? T
    else if (T::class.simpleName == ByteArray::class.simpleName) mmkv?.getBytes(key, null) as? T
    else mmkv?.getString(key, null)?.run {
        try {
            Gson().fromJson<T>(this, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
    }
}

fun Any.removeFromMMKV(key: String) {
    MMKV.defaultMMKV()?.removeValueForKey(key)
}
