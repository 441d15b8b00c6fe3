/*
 * Shows the first element of the employer-info result pair as a toast; the employer bean in the
 * second element is not consulted.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.bean.my.EmployerInfoBean

/*
 *   描述: 获取商家信息，有提示信息时弹出
 */
fun EmployerMyViewModel.getEmployerInfoToast(
    context: Context,
    it: Pair<String, BaseResponseBean<EmployerInfoBean?>>
) {
    it.first?.run {
        context.showCustomToast(this)
    }
}
