/*
 * Takes a pair of an optional message and optional string-list response.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean

suspend fun handleCompleteOrderInfo(pair: Pair<String?, BaseResponseBean<List<String>>?>) {
}
