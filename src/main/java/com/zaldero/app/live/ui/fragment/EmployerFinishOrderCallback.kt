/*
 * On reply type 1, asks the view model to finish the employer order and passes the order window
 * along; other types do nothing.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.base.bean.live.EmployerOrderBean

/**
 * 雇主--完成订单回调
* */
class EmployerFinishOrderCallback(
        private val fragment: LiveFragment,
        private val order: EmployerOrderBean
) : (Int) -> Unit {

    override fun invoke(type: Int) {
        if (type == 1) {
            fragment.mViewModel.employerFinishOrder(fragment.mContext, fragment.mMyOrderWindow, order.employerOrderNo)
        }
    }

}
