/*
 * Top-level handler taking a String paired with a wrapped Int response.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean

fun onLiveBroadcastCount(it: Pair<String, BaseResponseBean<Int>>) {
}
