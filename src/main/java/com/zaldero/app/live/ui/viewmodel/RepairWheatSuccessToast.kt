package com.zaldero.app.live.ui.viewmodel

/**
 * 补麦成功
 */
internal fun LiveViewModel.repairWheatSuccessToast() {
}
