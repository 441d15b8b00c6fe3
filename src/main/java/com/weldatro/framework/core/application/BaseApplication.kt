/*
 * Application base that logs its creation, termination and memory callbacks through LogUtil, and
 * during onCreate creates and registers an ActivityLifecycleCallback, keeping it in a public
 * field.
 */
package com.weldatro.framework.core.application

import android.app.Application

import com.weldatro.framework.utils.LogUtil

open class BaseApplication : Application() {

    /**
     * Null until onCreate runs; afterwards it holds the same instance that was registered.
     */
    var activityLifecycleCallbackW: ActivityLifecycleCallback? = null

    override fun onCreate() {
        super.onCreate()
        LogUtil.log("application","onCreate")
        registerActivityLifecycleCallbacks()
    }

    private fun registerActivityLifecycleCallbacks() {
        activityLifecycleCallbackW = ActivityLifecycleCallback()
        registerActivityLifecycleCallbacks(activityLifecycleCallbackW)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        LogUtil.log("application","onLowMemory")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The trim level goes into the log message.
        LogUtil.log("application","onTrimMemory-$level")
    }

    override fun onTerminate() {
        super.onTerminate()
        LogUtil.log("application","onTerminate")
    }

}
