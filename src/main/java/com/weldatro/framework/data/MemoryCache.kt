/*
 * One process-wide map shared by every caller: putting an existing key replaces its value, and a
 * missing key reads as null.
 */
package com.weldatro.framework.data

/**
 * 进程内的键值缓存，进程结束即清空
 */
object MemoryCache {

    private val mCache = mutableMapOf<String, Any?>()

    fun put(key: String, value: Any?) {
        mCache[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? = mCache[key] as? T

    fun remove(key: String) {
        mCache.remove(key)
    }

    fun clear() {
        mCache.clear()
    }
}
