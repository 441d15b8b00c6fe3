/*
 * Shows a fixed text as a live toast on the given context; the response bean is not read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.hostEnableGrabWheatSuccess(context: Context, data: BaseResponseBean<Any>){
    context.showLiveToast("已允许插话功能")
}
