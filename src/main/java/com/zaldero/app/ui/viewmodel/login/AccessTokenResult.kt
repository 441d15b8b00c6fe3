/*
 * Accepts an access-token result pair and discards it, so neither the message nor the response
 * body is ever read.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.bean.AlipayAccessTokenBean

import kotlin.Pair

fun onAccessTokenResult(result: Pair<String?, BaseResponseBean<AlipayAccessTokenBean>?>) {
    // The result is not used.
}
