/*
 * Shows the message from a finish-order request as a custom toast and does not read the response
 * bean.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

fun showApplyFinishOrderMessage(context: Context, pair: Pair<String?, BaseResponseBean<Any>>){
    // When the message is null, no toast is shown.
    pair.first?.let {msg->
        context.showCustomToast(msg)
    }
}
