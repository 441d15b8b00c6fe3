/*
 * Checks whether the app may post notifications and opens the screen where the user can turn them
 * on, choosing that screen by Android version.
 */
package com.weldatro.framework.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * 通知权限工具
 */
object NotificationUtil {

    /**
     * 应用的通知总开关是否打开
     */
    fun isNotificationEnabled(context: Context): Boolean {
        // Reflects the app-wide switch only, not individual channels.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * 打开本应用的通知设置页；8.0 以下打开应用详情页
     */
    fun intentToNotification(context: Context) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.packageName, null))
        }
        // NEW_TASK lets a non-Activity Context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
