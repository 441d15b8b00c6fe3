/*
 * An uncaught-exception handler that writes the throwable's stack trace to a .log file named by
 * the current time in an errorLog folder under the external cache directory, then finishes every
 * tracked activity and ends the process.
 */
package com.zaldero.app.base.util

import android.os.Process
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.FileUtil
import com.zaldero.app.base.manager.AppManager
import java.io.File
import kotlin.system.exitProcess

class BuglyCrashHandler: Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        val logPath = AppManager.mApplicationContext.externalCacheDir!!.absolutePath+ File.separator+"errorLog"+File.separator+
                DateUtil.getFormatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss")+".log"
        FileUtil.writeFile(e.stackTraceToString(),logPath)

        // Activities are closed before the kill, so exitProcess(1) runs only if killProcess has
        // not already ended the process.
        ActivityListManager.finishAllActivity()
        Process.killProcess(Process.myPid())
        exitProcess(1)
    }
}
