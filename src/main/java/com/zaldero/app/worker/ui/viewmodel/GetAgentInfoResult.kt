/*
 * Shows the pair's string as a custom toast on the given context; the AgentInfoBean response is
 * never read.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.AgentInfoBean
import com.zaldero.app.base.extend.showCustomToast

fun handleGetAgentInfoResult(context: Context, pair: Pair<String, BaseResponseBean<AgentInfoBean>>){
    pair.let {
        it.first?.let { it1 -> context.showCustomToast(it1)}
    }
}
