/*
 * Passes the live id and seat to LiveRepository.workerDownWheat, returning its result unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

internal suspend fun workerDownWheatRequest(liveId: String, seat: Int) =
    LiveRepository.workerDownWheat(liveId, seat)
