/*
 * Opens system screens from any Context: the dialer with a number already filled in, the location
 * settings, or an app's details page. Each method builds an Intent, adds FLAG_ACTIVITY_NEW_TASK
 * and starts it directly.
 */
package com.weldatro.framework.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 跳转到系统页面
 */
object ActivityManager {

    /**
     * 打开拨号盘并填好号码（不直接拨出，无需权限）
     */
    fun intentToDial(context: Context, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        // NEW_TASK lets a non-Activity Context such as the Application start the screen; without
        // it Android throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 打开系统定位设置
     */
    fun intentToLocationSource(context: Context) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 打开应用详情页（权限设置）
     */
    fun intentToApplicationDetail(context: Context, packageName: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
