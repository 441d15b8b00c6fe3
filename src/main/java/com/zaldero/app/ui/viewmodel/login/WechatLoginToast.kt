/*
 * Invoking it shows the first element of a login result pair as a custom toast through the stored
 * Context.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.extend.showCustomToast

class WechatLoginToast(private val context: Context) {

    suspend operator fun invoke(bean: Pair<String?, BaseResponseBean<LoginBean>>) {
        // A null message shows no toast.
        bean.first?.let {
            context.showCustomToast(it)
        }
    }
}
