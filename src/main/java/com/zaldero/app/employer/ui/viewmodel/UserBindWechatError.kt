/*
 * Shows the error message from a failed WeChat binding as a toast, and does nothing when the
 * message is null.
 */
package com.zaldero.app.employer.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

fun showUserBindWechatError(context: Context, pair: Pair<String?, BaseResponseBean<Boolean>>) {
    pair.first?.let { context.showCustomToast(it) }
}
