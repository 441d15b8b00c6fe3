package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean

/**
 * 结果回调，不做任何处理
 */
suspend fun employerPhonePayStatusResultHandler(pair: Pair<String, BaseResponseBean<String?>?>) {
}
