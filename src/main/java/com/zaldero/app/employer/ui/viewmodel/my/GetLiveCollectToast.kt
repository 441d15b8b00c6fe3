/*
 * Toasts the message, stops the refresh spinner and clears the collected live-room list.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.employer.bean.my.EmployerLiveCollectBean

/*
 *   描述: 获取商家收藏直播间数据，弹出提示、结束刷新并清空数据
 */
fun EmployerMyViewModel.getLiveCollectToast(
    swipeLayout: SwipeRefreshLayout?,
    model: EmployerMyViewModel,
    context: Context,
    it: Pair<String, BaseResponseBean<EmployerLiveCollectBean?>>
) {
    it.first?.run {
        context.showCustomToast(this)
    }
    // With a null layout this step is skipped.
    swipeLayout?.isRefreshing = false
    // Clears the list on the model argument, not on the receiver, though callers may pass the same
    // object.
    model.mLiveCollect.value = null
}
