package com.zaldero.app.base.util

import android.os.Build

/**
 * Which phone maker's push service the device has, told from the brand the device reports.
 */
object BrandUtil {

    private fun brandIs(vararg names: String): Boolean {
        val brand = Build.BRAND.orEmpty().lowercase()
        val manufacturer = Build.MANUFACTURER.orEmpty().lowercase()
        return names.any { brand == it || manufacturer == it }
    }

    fun isBrandHuawei() = brandIs("huawei", "honor")

    fun isBrandXiaoMi() = brandIs("xiaomi", "redmi")

    fun isBrandOppo() = brandIs("oppo", "realme", "oneplus")

    fun isBrandVivo() = brandIs("vivo")

    fun isBrandMeizu() = brandIs("meizu")
}
