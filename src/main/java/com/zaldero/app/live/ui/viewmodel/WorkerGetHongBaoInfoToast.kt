/*
 * Shows the first element of a result pair as a custom toast, leaving the response bean aside.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.live.bean.SeeOtherOfferBean

/**
 * 工人获取红包信息的Toast
 */
fun showWorkerGetHongBaoInfoToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<SeeOtherOfferBean>?>
) {
    // The elvis operator passes an empty string when the message is null, so the toast is always
    // shown.
    context.showCustomToast(pair.first ?: "")
}
