/*
 * Top-level handler taking a String paired with a wrapped HomeInfoBean response.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.HomeInfoBean

fun onHomeInfo(it: Pair<String, BaseResponseBean<HomeInfoBean>>) {

}
