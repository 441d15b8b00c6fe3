/*
 * Shows the pair's message string as a toast after a live-room collect change; the response bean
 * itself is not read.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/*
 *   描述: 添加/取消收藏直播间，有提示信息时弹出
 */
fun EmployerMyViewModel.collectLiveRoomToast(
    context: Context,
    it: Pair<String, BaseResponseBean<Boolean?>>
) {
    it.first?.run {
        context.showCustomToast(this)
    }
}
