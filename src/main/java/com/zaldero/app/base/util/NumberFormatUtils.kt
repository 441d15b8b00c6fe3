/*
 * Helpers that map a JSON array onto a list of a given class with Gson, clean numeric strings, and
 * turn counts and lengths into display values.
 */
package com.zaldero.app.base.util

import com.alibaba.sdk.android.tbrest.utils.StringUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.math.BigDecimal

object NumberFormatUtils {
    fun <T> toListByJson(json: String, t: Class<T>): List<T> {
        val gson = Gson()
        val entityList: MutableList<T> = arrayListOf()
        // Throws if the text is not a JSON array; each element is then converted on its own with
        // the given class.
        val jsonArray = JsonParser().parse(json).asJsonArray
        for (g in jsonArray) {
            val entity = gson.fromJson(g, t)
            entityList.add(entity)
        }
        return entityList
    }

    /**
     * Returns the input only when it is non-empty and made of digits alone; for example, "12a"
     * gives "0" and "007" stays "007".
     */
    fun strToNum(num: String?): String {
        if (StringUtils.isEmpty(num))
            return "0"
        if (!isNumeric(num.toString()))
            return "0"
        return (num)?:"0"
    }

    fun formatWanNum(num: Int): String {
        // Only values above 10000 are scaled: 12345 / 10000 truncated to one decimal gives "1.2万",
        // while 10000 itself prints as "10000".
        return if (num>10000) BigDecimal(num).divide(BigDecimal("10000"),1,BigDecimal.ROUND_DOWN).toString()+"万" else "" + num
    }
    fun formatVoiceLength(num: Int): Int {
        // Above 1000 the value is divided and truncated, so 2500 gives 2 and 1999 gives 1;
        // anything up to 1000, including zero or negatives, gives 1.
        return if (num>1000) BigDecimal(num).divide(BigDecimal("1000"),1,BigDecimal.ROUND_DOWN).toInt() else 1
    }

    /**
     * Scans from the last character backward; an empty string passes because the loop never runs,
     * and a sign or decimal point fails.
     */
    fun isNumeric(str: String): Boolean {
        var i = str.length
        while (--i >= 0) {
            if (!Character.isDigit(str[i])) {
                return false
            }
        }
        return true
    }
}
