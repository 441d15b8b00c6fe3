/*
 * Toasts the string half of a deposit-return result when present; the response bean carrying a
 * String is ignored.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 *    desc   : 保证金退还申请出错时提示信息
 */
suspend fun Context.showApplyReturnDepositResult(result: Pair<String?, BaseResponseBean<String>?>) {
    result.first?.let {
        showCustomToast(it)
    }
}
