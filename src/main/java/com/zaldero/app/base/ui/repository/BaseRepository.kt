package com.zaldero.app.base.ui.repository

import com.google.gson.JsonObject

abstract class BaseRepository : com.weldatro.framework.core.mvvm.BaseRepository() {

    /**
     * Each call returns a new empty object, so requests never share params.
     */
    protected fun createJson(): JsonObject = JsonObject()

}
