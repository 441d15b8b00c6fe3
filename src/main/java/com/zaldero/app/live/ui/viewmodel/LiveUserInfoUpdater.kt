/*
 * Publishes a fetched user card to the view model after linking it back to the seat it came from.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.bean.UserinfoSeatBean

internal class LiveUserInfoUpdater(
    private val seatInfo: SeatInfo,
    private val model: LiveViewModel
) {
    operator fun invoke(data: UserinfoSeatBean?) {
        data?.let {
            it.seatInfo = seatInfo
        }
        // Null data is still assigned, which sets mUserCardInfo's value to null; only non-null
        // beans get seatInfo.
        model.mUserCardInfo.value = data
    }
}
