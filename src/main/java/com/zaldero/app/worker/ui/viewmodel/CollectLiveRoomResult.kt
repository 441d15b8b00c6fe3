/*
 * Shows the pair's string as a custom toast on the context; the Boolean response bean is never
 * read.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

fun handleCollectLiveRoomResult(context: Context, pair: Pair<String, BaseResponseBean<Boolean>>){
    pair.let {
        it.first?.let { it1 -> context.showCustomToast(it1)}
    }
}
