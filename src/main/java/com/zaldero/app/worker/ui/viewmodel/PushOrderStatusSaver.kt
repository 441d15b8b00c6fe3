/*
 * Stores the push-order status in MMKV under a fixed key.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.extends_.setToMMKV

import kotlinx.coroutines.CoroutineScope

internal fun savePushOrderStatus(
    scope: CoroutineScope,
    data: Int?
) {
    // A null status skips the write.
    data?.setToMMKV("WORKER_PUSH_ORDER_STATUS")
}
