/*
 * Toasts the message carried in the first element of the agent-info result pair; the agent bean in
 * the second element is not used.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.AgentInfoBean
import com.zaldero.app.base.extend.showCustomToast

/*
 *   描述: 查询代理人信息，有提示信息时弹出
 */
fun EmployerMyViewModel.getAgentInfoToast(
    context: Context,
    it: Pair<String, BaseResponseBean<AgentInfoBean?>>
) {
    it.first?.run {
        context.showCustomToast(this)
    }
}
