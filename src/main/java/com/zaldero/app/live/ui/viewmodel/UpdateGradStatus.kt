/*
 * Writes b, which may be null, into mGradStatus only when type is 1.
 */
package com.zaldero.app.live.ui.viewmodel

internal fun LiveViewModel.updateGradStatus(type: Int, b: Boolean?) {
    if (type == 1) {
        mGradStatus.value = b
    }
}
