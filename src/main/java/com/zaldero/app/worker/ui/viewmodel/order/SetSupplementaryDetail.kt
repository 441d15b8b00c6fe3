package com.zaldero.app.worker.ui.viewmodel.order

import com.zaldero.app.base.bean.wallet.SupplementaryBean

/**
 * 用于储存补充人或替补人当前选中的信息
 * @param type int 补充人还是替补人
 * @param bean 信息
 */
fun setSupplementaryDetail(viewModel: OrderViewModel,type:Int,bean: SupplementaryBean?){
    // The type is written onto the bean itself, so the caller's instance is changed as well.
    bean?.type = type
    // A null bean skips the tagging but is still stored, so the held value becomes null.
    viewModel.mSupplementaryDetail.value = bean
}
