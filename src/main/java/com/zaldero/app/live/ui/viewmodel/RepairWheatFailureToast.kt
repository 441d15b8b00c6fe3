/*
 * Shows the pair's first string as a live toast, with empty text when it is null; the response is
 * ignored.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.repairWheatFailureToast(
    context: Context,
    it: Pair<String?, BaseResponseBean<Any>>
) = context.showLiveToast(it.first ?: "")
