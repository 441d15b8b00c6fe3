/*
 * Suspending handler taking an employer real-name result pair; returns without reading it.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.bean.RealNameInfoBean

private suspend fun onEmployerRealNameInfoResult(result: Pair<String, BaseResponseBean<RealNameInfoBean>>) {

    }
