/*
 * For a worker line order, a dialog result of 1 asks the view model to leave the seat in the
 * order's live room.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.base.bean.live.WorkerLineOrderBean

class LowerWheatCallback(
        private val fragment: LiveFragment,
        private val order: WorkerLineOrderBean
) : (Int) -> Unit {

    override fun invoke(type: Int) {
        if (type == 1) {
            fragment.mViewModel.lowerWheat(fragment.mContext, true, order.liveId)
        }
    }

}
