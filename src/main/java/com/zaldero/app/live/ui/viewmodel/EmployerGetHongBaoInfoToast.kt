/*
 * Shows the message from a result pair as a custom toast, ignoring the paired response bean.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.live.bean.SeeOtherOfferBean

/**
 * 雇主获取红包信息的Toast
 */
 fun showEmployerGetHongBaoInfoToast(context: Context, it: Pair<String?, BaseResponseBean<SeeOtherOfferBean>?>) {
    // A null message becomes an empty string, so the toast call is made every time.
    context.showCustomToast(it.first ?: "")
}
