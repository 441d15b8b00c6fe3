/*
 * Helpers for ARGB color ints: a brightness-based light test, per-channel blending between two
 * colors, and hex formatting.
 */
package com.weldatro.framework.utils

import android.graphics.Color
import com.weldatro.framework.extends_.constrain

object ColorUtil {

    /**
     * 是否是浅色
     */
    fun isLightColor(color: Int): Boolean {
        // Weighted channel sum gives perceived brightness; white yields darkness 0, so it counts
        // as light.
        val darkness =
            1 - (0.299 * Color.red(color) + 0.587 * Color.green(color)
                    + 0.114 * Color.blue(color)) / 255
        return darkness < 0.5
    }

    /**
     * 组合颜色的算法，透明度也纳入考虑
     */
    fun computeColor(fromColor: Int, toColor: Int, fraction: Float): Int {
        // The fraction is clamped to 0..1 so every channel stays between its two endpoints.
        val fractionValue = fraction.constrain(0f, 1f)!!

        // Each channel moves from the start by fraction times the difference, truncated toward
        // zero; alpha 0 to 255 at 0.5 gives 127.
        val resultA = ((Color.alpha(toColor) - Color.alpha(fromColor)) * fractionValue).toInt() +
                Color.alpha(fromColor)

        val resultR = ((Color.red(toColor) - Color.red(fromColor)) * fractionValue).toInt() +
                Color.red(fromColor)

        val resultG = ((Color.green(toColor) - Color.green(fromColor)) * fractionValue).toInt() +
                Color.green(fromColor)

        val resultB = ((Color.blue(toColor) - Color.blue(fromColor)) * fractionValue).toInt() +
                Color.blue(fromColor)

        return Color.argb(resultA, resultR, resultG, resultB)
    }

    fun colorToString(color: Int): String {
        // Eight uppercase hex digits, alpha first; opaque red gives #FFFF0000.
        return String.format("#%08X", color)
    }

}
