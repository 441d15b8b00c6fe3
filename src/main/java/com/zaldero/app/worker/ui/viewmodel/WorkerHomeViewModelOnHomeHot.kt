/*
 * Top-level handler taking a String paired with a wrapped HomeHotBean response.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeHotBean

fun onHomeHot(it: Pair<String, BaseResponseBean<HomeHotBean>>) {
}
