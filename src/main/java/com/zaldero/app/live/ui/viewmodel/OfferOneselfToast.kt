/*
 * Shows the message carried alongside a payment response as a custom toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 自己出价的Toast
 */
 fun showOfferOneselfToast(context: Context, pair: Pair<String?, BaseResponseBean<PayInfoBean>?>) {
    // The toast is always requested, with an empty string when the message is null.
    context.showCustomToast(pair.first ?: "")
}
