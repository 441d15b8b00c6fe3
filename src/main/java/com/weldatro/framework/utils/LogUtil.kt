/*
 * Sends strings to the orhanobut Logger, pretty-printing text that parses as a JSON object or
 * array and splitting other long text into several debug entries. One adapter is registered when
 * the object is first used, and it reads the shared isLoggable flag, so that flag switches all
 * output on or off. A shared set of filter tags drops any message whose tag is in it. The
 * configuration methods return the object, so calls can be chained.
 */
package com.weldatro.framework.utils

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import org.json.JSONArray
import org.json.JSONObject

object LogUtil {

    private const val TAG = "framework"

    // 单段日志的最大长度
    private const val MAX_CHAR = 3072

    /**
     * Only non-null strings are added, so a call made with a null tag is never filtered out.
     */
    private val mFilterTags: MutableSet<String> by lazy { mutableSetOf<String>() }

    private var isLoggable = true

    init {
        Logger.addLogAdapter(object : AndroidLogAdapter(
            PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag(TAG)
                .build()
        ) {
            // The adapter ignores priority and tag and reads the flag on every call, so a later
            // isLoggable(false) takes effect at once.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return isLoggable
            }
        })
    }

    /**
     * 是否显示日志信息
     * @param enable Boolean
     */
    fun isLoggable(enable: Boolean): LogUtil {
        isLoggable = enable
        return this
    }

    /**
     * 过滤 TAG
     * @param filter
     */
    fun addFilter(filter: String): LogUtil {
        mFilterTags.add(filter)
        return this
    }

    /**
     * 移除过滤 TAG
     * @param filter String
     */
    fun removeFilter(filter: String): LogUtil {
        mFilterTags.remove(filter)
        return this
    }

    fun log(log: String?) {
        log(null, log)
    }

    fun log(tag: String?, log: String?) {
        if (log.isNullOrEmpty()) return
        if (mFilterTags.contains(tag)) return
        // The text is parsed as an object first, then as an array, and plain debug output is the
        // fallback. For example, "[1,2]" fails as an object, passes as an array and goes to json.
        try {
            JSONObject(log)
            json(tag, log)
        } catch (e: Exception) {
            try {
                JSONArray(log)
                json(tag, log)
            } catch (e: Exception) {
                logD(tag, log)
            }
        }
    }

    private fun logD(tag: String?, log: String) {
        if (log.length <= MAX_CHAR) {
            Logger.t(tag).d(log)
        } else {
            // 分段打印出来
            var chunk = log
            // For a 7000-character string this logs two 3072-character pieces, and then the last
            // 856 characters after the loop.
            while (chunk.length > MAX_CHAR) {
                val logContent = chunk.substring(0, MAX_CHAR)
                chunk = chunk.substring(MAX_CHAR)
                Logger.t(tag).d(logContent)
            }
            Logger.t(tag).d(chunk)
        }
    }

    fun json(json: String?) {
        json(null, json)
    }

    fun json(tag: String?, json: String?) {
        if (json.isNullOrEmpty()) return
        if (mFilterTags.contains(tag)) return
        // Text longer than MAX_CHAR is split into raw debug pieces and is not pretty-printed as
        // JSON.
        if (json.length <= MAX_CHAR) {
            Logger.t(tag).json(json)
        } else {
            // 分段打印出来
            var chunk: String = json
            while (chunk.length > MAX_CHAR) {
                val jsonContent = chunk.substring(0, MAX_CHAR)
                chunk = chunk.substring(MAX_CHAR)
                Logger.t(tag).d(jsonContent)
            }
            Logger.t(tag).d(chunk)
        }
    }

    fun logXml(xml: String?) {
        xml(null, xml)
    }

    fun xml(tag: String?, xml: String?) {
        if (xml.isNullOrEmpty()) return
        if (mFilterTags.contains(tag)) return
        Logger.t(tag).xml(xml)
    }

}
