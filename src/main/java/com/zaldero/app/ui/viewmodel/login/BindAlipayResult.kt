/*
 * Takes the bind result pair and performs no action on it.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import kotlin.Pair

suspend fun bindAlipayResult(
    data: Pair<String?, BaseResponseBean<String>>
) {
}
