package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 *    desc   : 申请结束订单出错时提示信息
 */
suspend fun Context.showApplyFinishOrderResult(result: Pair<String?, BaseResponseBean<Any>?>) {
    // Toast only when first is non-null; the response in second is not used here.
    result.first?.let {
        showCustomToast(it)
    }
}
