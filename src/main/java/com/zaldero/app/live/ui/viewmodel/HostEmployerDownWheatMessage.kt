/*
 * Shows the pair's message as a live toast, falling back to an empty string when it is null.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.hostEmployerDownWheatMessage(context: Context, pair: Pair<String?, BaseResponseBean<Any>?>){
    context.showLiveToast(pair.first?:"")
}
