/*
 * Shows the message half of a one-key login result as a toast and never reads the response bean.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.extend.showCustomToast

suspend fun oneKeyLoginResultHandler(
    context: Context,
    pair: Pair<String?, BaseResponseBean<LoginBean>?>
) {
    // A null message shows nothing.
    pair.first?.let { context.showCustomToast(it) }
}
