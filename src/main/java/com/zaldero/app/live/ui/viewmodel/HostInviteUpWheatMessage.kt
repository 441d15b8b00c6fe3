/*
 * Shows the pair's first value as a live toast only when it is non-null; otherwise nothing appears
 * and the bean is ignored.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.hostInviteUpWheatMessage(context: Context, pair: Pair<String, BaseResponseBean<Any>>){
    pair.first?.let {
        context.showLiveToast(it)
    }
}
