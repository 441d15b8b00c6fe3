/*
 * Keeps the Application and its context for subclasses to read once init has run.
 */
package com.weldatro.framework.manager

import android.app.Application
import android.content.Context
import com.weldatro.framework.utils.LogUtil

open class BaseAppManager {
    lateinit var mApplication: Application
    lateinit var mApplicationContext: Context

    /**
     * Reading either field before this runs throws, since both fields are lateinit.
     */
    open fun init(application: Application) {
        LogUtil.log("app_manager", "init: ${application.packageName}")
        mApplication = application
        mApplicationContext = application.applicationContext
    }
}
