/*
 * Toasts an up-wheat result's message, either through a view-model extension or through a callable
 * class.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal fun LiveViewModel.showEmployerUpWheatToast(
    context: Context,
    result: Pair<String?, BaseResponseBean<Any>>
) {
    context.showLiveToast(result.first ?: "")
}

/**
 * Keeps the context so a result can be toasted without a view model.
 */
class EmployerUpWheatToast(private val context: Context) {
    suspend operator fun invoke(result: Pair<String, BaseResponseBean<Any?>>) {
        context.showLiveToast(result.first ?: "")
    }
}
