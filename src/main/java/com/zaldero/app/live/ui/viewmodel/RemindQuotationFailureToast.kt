/*
 * Toasts the pair's first string, or empty text if null; the response, which may itself be null,
 * is unused.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.remindQuotationFailureToast(
    context: Context,
    it: Pair<String?, BaseResponseBean<Any>?>,
) = context.showLiveToast(it.first ?: "")
