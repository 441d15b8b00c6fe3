/*
 * Shows the message from a result pair as a custom toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 说明的Toast
 */
 fun showExplainToast(context: Context, it: Pair<String?, BaseResponseBean<String>?>) {
    // A null message shows no toast at all.
    it.first?.let { context.showCustomToast(it) }
}
