/*
 * Toasts the pair's first string, or empty text when null; the second element may be null and is
 * never read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.replaceHostFailureToast(
    context: Context,
    it: Pair<String?, BaseResponseBean<Any>?>,
) = context.showLiveToast(it.first ?: "")
