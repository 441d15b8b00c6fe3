/*
 * Shows a group payment result pair's text as a custom toast.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.extend.showCustomToast

fun showGroupPayInfoResult(context: Context, it: Pair<String, BaseResponseBean<PayInfoBean>>) {
    // The toast runs inside let with first's text, and second goes unused.
    it.first?.let {
        context.showCustomToast(it)
    }
}
