/*
 * Shows the failure message from a community group list request as a toast.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.chat.GroupChatInfoBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 获取社群列表失败
 */
suspend fun WorkerHomeViewModel.showCommunityGroupsError(
    context: Context,
    result: Pair<String?, BaseResponseBean<GroupChatInfoBean>>
) {
    // Unlike the cancel and employerDownWheat error handlers, a null message shows no toast at
    // all.
    result.first?.let {
        context.showCustomToast(it)
    }
}
