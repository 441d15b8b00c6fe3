/*
 * Toasts the pair's first string in the given context, and the GroupPayInfoBean response in the
 * second element is left unused here.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.GroupPayInfoBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 结果回调，有提示信息时弹出提示
 */
suspend fun joinGroupPayInfoResultHandler(context: Context, pair: Pair<String, BaseResponseBean<GroupPayInfoBean?>?>) {
    pair.first?.let { context.showCustomToast(it) }
}
