/*
 * Chat helpers for the overlay permission and for opening an order detail screen. The permission
 * helpers branch on API 23, and navigation goes through ARouter with a route chosen from
 * AppManager's current user type.
 */
package com.zaldero.app.chat.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager

object Util {

    /**
     * 判断是否拥有悬浮窗权限
     */
    fun hasFloatPermission(context: Context): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Settings.canDrawOverlays(context)
    } else {
        // Below API 23 there is no runtime check here, so the permission is reported as granted.
        true
    }

    /**
     * 跳转悬浮窗权限页
     */
    fun intentToFloatPermission(activity: Activity, requestCode: Int) {
        val intent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        } else {
            Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        }
        // A package: URI naming this app points the settings screen at its own entry, and the
        // outcome comes back to the activity under requestCode.
        intent.data = Uri.parse("package:${activity.packageName}")
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 跳转订单详情（worker/employer 由当前角色决定）
     */
    fun goOrderDetail(orderNo: String, mGroupId: String?) {
        if (com.zaldero.app.base.util.Util.isFastClick()) return
        // A null user type becomes an empty string before the comparison, and any value other than
        // the worker role opens the employer route.
        ARouter.getInstance().build(
            if (AppManager.mUserType ?: "" == RoleEnum.WORKER.role)
                "/worker/orderDetail" else "/employer/orderDetail"
        )
            .withString("ORDER_NO", orderNo)
            .withInt("orderSource", 4)
            .withString("fromGroupId", mGroupId)
            .navigation()
    }
}
