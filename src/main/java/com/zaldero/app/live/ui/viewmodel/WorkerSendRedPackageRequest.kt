/*
 * Forwards a red package send request to LiveRepository as a suspend call and returns whatever the
 * repository returns.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.dialog.RedPackageInfo
import com.zaldero.app.live.ui.repository.LiveRepository

suspend fun workerSendRedPackageRequest(redPackageInfo: RedPackageInfo) =
    LiveRepository.workerSendRedPackage(redPackageInfo)
