/*
 * Toasts the pair's first string, falling back to empty text when null; the response part goes
 * unused.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.raiseSpeakFailureToast(
    context: Context,
    it: Pair<String?, BaseResponseBean<Any>>,
) = context.showLiveToast(it.first ?: "")
