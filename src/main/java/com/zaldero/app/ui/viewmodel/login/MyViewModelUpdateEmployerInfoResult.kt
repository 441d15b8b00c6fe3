/*
 * Shows the message from an employer info update result as a toast.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

private fun showUpdateEmployerInfoResult(context: Context, pair : Pair<String?, BaseResponseBean<Any>>)
{
    // Null messages are skipped, and the response bean is not read.
    pair.first?.let { context.showCustomToast(it)}
}
