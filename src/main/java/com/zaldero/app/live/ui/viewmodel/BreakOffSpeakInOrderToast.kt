/*
 * Toasts the message in the pair's first element, or an empty string if it is null; the bean is
 * ignored.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

class BreakOffSpeakInOrderToast(private val context:Context) {
    operator fun invoke(value: Pair<String, BaseResponseBean<Any?>>){
        context.showLiveToast(value.first?:"")
    }
}
