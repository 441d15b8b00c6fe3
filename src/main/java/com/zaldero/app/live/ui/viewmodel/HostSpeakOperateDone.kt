/*
 * Success handler for speak operations; the result is ignored and nothing happens.
 */
package com.zaldero.app.live.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * 发言操作成功，无需处理
 */
internal class HostSpeakOperateDone {
    suspend operator fun invoke(scope: CoroutineScope, it: Any?) {

    }
}
