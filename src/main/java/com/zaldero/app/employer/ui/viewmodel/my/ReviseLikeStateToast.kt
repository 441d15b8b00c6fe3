/*
 * Shows the message half of a like-status result pair as a custom toast on the stored context.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

import kotlinx.coroutines.CoroutineScope

/**
 * @Description: 修改点赞状态请求结果展示Toast
 */
internal class ReviseLikeStateToast(internal val context: Context) {
    internal suspend operator fun invoke(
        scope: CoroutineScope, pair: Pair<String?, BaseResponseBean<Boolean>>
    ) {
        // A null message shows nothing, so a result without text produces no toast.
        pair.first?.let {
            context.showCustomToast(it)
        }
    }
}
