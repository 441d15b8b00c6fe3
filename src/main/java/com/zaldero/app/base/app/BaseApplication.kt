/*
 * Runs app-wide setup only in the main process. onCreate matches the current pid's process name
 * against the package name, then initializes AppManager and disables the hidden-API warning
 * dialog. onTerminate destroys ARouter and clears AppManager.
 */
package com.zaldero.app.base.app

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.manager.AppManager
import java.lang.reflect.Field
import java.lang.reflect.Method

class BaseApplication : com.weldatro.framework.core.application.BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        if (isMainProcess()) {
            AppManager.init(this)
            disableAPIDialog()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        ARouter.getInstance().destroy()
        AppManager.clear()
    }

    private fun getCurrentProcessName(): String {
        val pid = android.os.Process.myPid()
        var processName = ""
        val mActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Looks for the current pid among the running processes. If none matches, the name stays
        // empty, so isMainProcess returns false and setup is skipped.
        for (process in mActivityManager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    private fun isMainProcess(): Boolean {
        return applicationContext.packageName == getCurrentProcessName()
    }

    //关闭 Android 9（API 28）起的隐藏API警告弹框
    private fun disableAPIDialog() {
        if (Build.VERSION.SDK_INT < 28) {
            return
        }
        try {
            val clazz = Class.forName("android.app.ActivityThread")
            val method: Method = clazz.getDeclaredMethod("currentActivityThread")
            method.setAccessible(true)
            // The static currentActivityThread is invoked with a null receiver, and the flag is
            // set to true on the instance it returns. Any reflection failure falls into the empty
            // catch.
            val currentActivityThread = method.invoke(null)
            val mHiddenApiWarningShown: Field = clazz.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.setAccessible(true)
            mHiddenApiWarningShown.setBoolean(currentActivityThread, true)
        } catch (e: Exception) {
        }
    }

}
