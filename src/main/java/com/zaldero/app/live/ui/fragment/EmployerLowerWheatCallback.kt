/*
 * When the dialog returns type 1, asks the view model to leave the seat in the employer order's
 * live room; other types are ignored.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.base.bean.live.EmployerOrderBean

class EmployerLowerWheatCallback(private val fragment: LiveFragment, private val order: EmployerOrderBean) : (Int) -> Unit {

    override fun invoke(type: Int) {
        if (type == 1) {
            fragment.mViewModel.lowerWheat(fragment.mContext, true, order.liveId)
        }
    }

}
