/*
 * Shows the message part of an agent-binding result pair as a toast.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/*
 *   描述: 绑定代理人，有提示信息时弹出
 */
fun EmployerMyViewModel.bindAgentToast(
    context: Context, it: Pair<String, BaseResponseBean<Boolean?>>
) {
    // The response bean in the pair's second element is not read here.
    it.first?.run {
        context.showCustomToast(this)
    }
}
