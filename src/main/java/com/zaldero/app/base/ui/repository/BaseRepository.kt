/*
 * Base for the app's repositories, adding a fresh Gson JsonObject for request parameters and a
 * toast for a failed request's message.
 */
package com.zaldero.app.base.ui.repository

import android.content.Context
import com.google.gson.JsonObject
import com.zaldero.app.base.extend.showCustomToast

abstract class BaseRepository : com.weldatro.framework.core.mvvm.BaseRepository() {

    protected fun createJson(): JsonObject = JsonObject()

    /**
     * Shows a failed request's message, if it has one.
     */
    fun handleException(context: Context, error: Pair<String?, Any?>) {
        error.first?.let { context.showCustomToast(it) }
    }
}
