/*
 * A bottom sheet shows whether notifications are enabled. From API 26, it also shows whether the
 * "message" channel's importance is above default. Buttons open the matching system settings, or a
 * manufacturer's battery screen. init chooses which status rows and which buttons are shown, and
 * each button starts a settings screen and then dismisses. onResume applies the window animation
 * after 500 ms, onStop dismisses the sheet and clears the animation, and onDestroy removes the
 * pending callback.
 */
package com.zaldero.app.base.ui.dialog

import android.app.NotificationChannel
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import com.weldatro.framework.extends_.show
import com.weldatro.framework.utils.NotificationUtil
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.fragment.BaseBottomSheetDialogFragment

/**
 * 权限提示弹出框
 * 1. 开启通知、悬浮窗通知权限
 * 2. 电池优化权限
 */
class PermissionRemindDialog : BaseBottomSheetDialogFragment() {
    companion object {
        /**
         * 获取实例
         * @return PermissionRemindDialog
         */
        fun getInstance(): PermissionRemindDialog {
            return PermissionRemindDialog()
        }
    }

    /**
     * 消息通道只有8.0以上的才有
     */
    private val mMessageChannel by lazy {
        // NotificationManagerCompat returns null below API 26 or when no channel with this id
        // exists, so every reader has to handle null.
        NotificationManagerCompat.from(requireContext())
            .getNotificationChannel("message")
    }

    override fun getContentView(): Int {
        return R.layout.dialog_permission_remind
    }

    /**
     * 高度比例
     */
    override var peekHeightScale: Float
        get() = 0f
        set(value) {}

    /**
     * This style is applied only from onResume, after the delay.
     */
    private val orientation = R.style.Dialog_Animation_Push_Down
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()

    override fun init() {
        // 获取通知权限状态
        val notificationStatus = NotificationUtil.isNotificationEnabled(requireContext())
        // The status row and the settings button get opposite flags, so the button is shown only
        // when the permission is off.
        requireView().findViewById<View>(R.id.ll_notify_permissions_status)
            .show(notificationStatus)
        requireView().findViewById<View>(R.id.btn_notify_permissions)
            .show(!notificationStatus)

        // 获取悬浮窗通知权限状态（8.0以上才有）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This is true only when the channel exists and its importance is above
            // IMPORTANCE_DEFAULT, meaning HIGH or above.
            val bannerStatus = isOpenBannerNotify(mMessageChannel)
            requireView().findViewById<View>(R.id.ll_banner_notification_status)
                .show(bannerStatus)
            requireView().findViewById<View>(R.id.btn_banner_notification)
                .show(!bannerStatus)
        }
    }

    override fun initListener() {
        // 取消
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        // 跳转到省电策略设置
        requireView().findViewById<ShapeButton>(R.id.btn_battery_optimization)
            .setOnClickListener {
                // The sheet is dismissed whether or not a settings screen was found.
                jumpSettingEnergySavingStrategy()
                dismiss()
            }

        // 通知权限
        requireView().findViewById<ShapeButton>(R.id.btn_notify_permissions)
            .setOnClickListener {
                NotificationUtil.intentToNotification(requireContext())
                dismiss()
            }

        // 悬浮窗权限(横幅通知)
        requireView().findViewById<ShapeButton>(R.id.btn_banner_notification)
            .setOnClickListener {
                //跳转到应用通知设置中
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Opens the system settings page for this app's "message" channel. If the
                    // channel is null, the channel id extra is null.
                    val messageManager = Intent().apply {
                        action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                        putExtra(
                            Settings.EXTRA_CHANNEL_ID,
                            mMessageChannel?.id
                        )
                    }
                    requireContext().startActivity(messageManager)
                }
                dismiss()
            }
    }

    /**
     * 跳转省电策略设置中
     */
    private fun jumpSettingEnergySavingStrategy() {
        // Matches the exact Build.MANUFACTURER string. Any other value only shows a toast.
        when (Build.MANUFACTURER) {
            // 小米
            "Xiaomi" -> {
                jumpXiaomiEnergySavingStrategy()
            }

            // 华为
            "HUAWEI" -> {
                jumpHuaweiEnergySavingStrategy()
            }

            else -> {
                context?.showCustomToast("暂不支持该机型，请自行设置")
            }
        }
    }

    /**
     * 跳转小米的省电策略
     */
    private fun jumpXiaomiEnergySavingStrategy() {
        //跳转设置页面
        val intent = Intent(requireContext().packageName).apply {
            setComponent(
                ComponentName(
                    "com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                )
            )
            putExtra("package_name", requireContext().packageName)
            putExtra(
                "package_label",
                requireContext().resources
                    .getString(R.string.app_name)
            )
        }
        // The intent is started only if it resolves to an activity. On devices without that
        // component, tapping the button just closes the sheet.
        val ret =
            requireContext().packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        val size = ret.size
        if (size > 0) {
            requireContext().startActivity(intent)
        }
    }

    /**
     * 跳转华为的省电策略
     */
    private fun jumpHuaweiEnergySavingStrategy() {

        val intent = Intent(requireContext().packageName).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        var componentName: ComponentName? = null
        val sdkVersion = Build.VERSION.SDK_INT
        Log.d("sdkVersion", "$sdkVersion")
        // The branches are checked from the top down, so the order matters. For example, SDK 27
        // fails the ==28 branch and matches >=26. Above 28, only the toast is shown and
        // componentName stays null.
        when {
            sdkVersion > 28 -> {
                context?.showCustomToast("暂不支持该机型，请自行设置")
            }
            sdkVersion == 28 -> { //Android 9.0
                componentName = ComponentName.unflattenFromString(
                    "com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity"
                )
            }
            sdkVersion >= 26 -> { //Android 8.0
                componentName = ComponentName.unflattenFromString(
                    "com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity"
                )
            }
            sdkVersion >= 23 -> { //Android 6.0 - 7.1
                componentName = ComponentName.unflattenFromString(
                    "com.huawei.systemmanager/.startupmgr.ui" + ".StartupNormalAppListActivity"
                )
            }
            sdkVersion >= 21 -> { //Android 5.X
                componentName = ComponentName.unflattenFromString(
                    "com.huawei.systemmanager/" + "com.huawei.permissionmanager.ui.MainActivity"
                )
            }
            else -> {
            }
        }
        // When componentName is null, the intent is resolved by its action alone.
        intent.component = componentName
        val resolveInfoList =
            requireContext().packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY)
        // The same check as the other battery screen: the intent starts only if at least one
        // activity matches.
        if (resolveInfoList.size > 0) {
            requireContext().startActivity(intent)
        }
    }

    /**
     * 判断通知权限
     * @return Boolean 返回true表示已开启，反之没开启
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun isOpenBannerNotify(notificationChannel: NotificationChannel?): Boolean {
        // A missing channel returns false before its importance is read.
        return (notificationChannel
            ?: return false).importance > NotificationManagerCompat.IMPORTANCE_DEFAULT
    }

    override fun onResume() {
        super.onResume()
        // Because the style is set after the sheet is already shown, it affects later transitions
        // such as leaving, not the entry that has already played.
        handler.postDelayed({
            // 动画延迟显示
            this@PermissionRemindDialog.dialog?.window?.setWindowAnimations(orientation)
        }, 500)
    }

    override fun onStop() {
        // Leaving the screen closes the sheet. The state-loss variant is used because onStop can
        // run after the state has been saved. The animation is then cleared so no exit animation
        // plays.
        dismissAllowingStateLoss()
        super.onStop()
        dialog?.window?.setWindowAnimations(0)
    }

    override fun onDestroy() {
        // Removes the delayed animation callback so that it can't run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
