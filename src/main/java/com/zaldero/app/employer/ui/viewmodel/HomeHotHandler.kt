/*
 * Accepts a pair of an optional message and optional hot-data response.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeHotBean

suspend fun handleHomeHot(pair: Pair<String?, BaseResponseBean<HomeHotBean>?>) {
}
