/*
 * Shows the text of a phone-info purchase result pair as a custom toast.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.extend.showCustomToast

fun showBuyPhoneInfoResult(context: Context, it: Pair<String, BaseResponseBean<PayInfoBean>>) {
    // The response bean in second is not read here.
    context.showCustomToast(it.first ?: "")
}
