/*
 * Formats numbers as decimal strings and offers null-tolerant zero checks and range clamps. Each
 * formatter turns the number into a BigDecimal through its toString(), so a double is rounded from
 * its printed digits rather than its binary value, and null counts as 0.
 */
package com.weldatro.framework.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 数字工具
 */
object NumberUtil {

    /**
     * 按 DecimalFormat 的 pattern 格式化，"#.##" 去掉多余的 0，舍入为四舍五入（HALF_UP）；null 按 0
     */
    fun format(number: Number?, pattern: String): String {
        val format = DecimalFormat(pattern)
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(BigDecimal((number ?: 0).toString()))
    }

    /**
     * 保留 scale 位小数并去尾（DOWN），去掉多余的 0：1.96 保留 1 位得 "1.9"
     */
    fun formatDecimal(number: Number?, scale: Int): String {
        // stripTrailingZeros alone can give exponent form, so toPlainString follows: 10 with scale
        // 0 becomes 1E+1, which prints as 10.
        return BigDecimal((number ?: 0).toString()).setScale(scale, RoundingMode.DOWN)
            .stripTrailingZeros().toPlainString()
    }

    /**
     * 保留 scale 位小数并四舍五入（HALF_UP）：33.335 保留 2 位得 "33.34"
     */
    fun formatDecimalRoundHalfUp(number: Number?, scale: Int): String {
        return BigDecimal((number ?: 0).toString()).setScale(scale, RoundingMode.HALF_UP).toPlainString()
    }

    fun isNullOrZero(value: Int?): Boolean = value == null || value == 0

    fun isNullOrZero(value: Long?): Boolean = value == null || value == 0L

    fun isNullOrZero(value: Float?): Boolean = value == null || value == 0f

    fun isNullOrZero(value: Double?): Boolean = value == null || value == 0.0

    /**
     * 限制在 [low, high] 之间；null 仍返回 null
     */
    fun constrain(value: Int?, low: Int, high: Int): Int? = value?.coerceIn(low, high)

    /**
     * coerceIn, here and in each overload, throws IllegalArgumentException when low is greater
     * than high.
     */
    fun constrain(value: Long?, low: Long, high: Long): Long? = value?.coerceIn(low, high)

    fun constrain(value: Float?, low: Float, high: Float): Float? = value?.coerceIn(low, high)

    fun constrain(value: Double?, low: Double, high: Double): Double? = value?.coerceIn(low, high)
}
