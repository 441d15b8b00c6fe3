package com.zaldero.app.base.ui.viewmodel

/**
 * 完成回调，不做任何处理
 */
suspend fun employerPhonePayStatusFinishHandler(orderNo: String?) {
}
