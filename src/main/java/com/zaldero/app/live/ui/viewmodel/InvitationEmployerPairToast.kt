/*
 * Toasts the failure message of an employer invitation, with empty text when it is null; the scope
 * and response body are unused.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope

/**
 * 邀请雇主失败回调
 */
internal class InvitationEmployerPairToast(private val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope, pair: Pair<String?, BaseResponseBean<Any>?>) {
        context.showLiveToast(pair.first ?: "")

    }
}
