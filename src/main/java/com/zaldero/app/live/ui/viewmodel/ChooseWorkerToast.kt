/*
 * Shows the pair's message as a live toast only when it is non-null; unlike the other toast
 * classes, a null message shows nothing.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

class ChooseWorkerToast(private val context: Context) {
    operator fun invoke(value: Pair<String, BaseResponseBean<Any?>>){
        value.first?.let {
            context.showLiveToast(it)
        }
    }
}
