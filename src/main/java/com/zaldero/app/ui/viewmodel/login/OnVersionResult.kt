/*
 * Suspending handler taking a version result pair; returns without reading it.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.bean.VersionBean

private suspend fun onVersionResult(result: Pair<String, BaseResponseBean<VersionBean>>) {

    }
