/*
 * Shows the WeChat bind result message as a toast and never reads the returned LoginBean.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.extend.showCustomToast

suspend fun wechatBindResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<LoginBean>?>) {
    // Nothing is shown when the message is null.
    pair.first?.let { context.showCustomToast(it) }
}
