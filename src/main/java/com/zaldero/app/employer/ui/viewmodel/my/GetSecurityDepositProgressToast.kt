/*
 * Shows the text in pair.first as a custom toast on the given context; the response bean in
 * pair.second is never read here.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.bean.SecurityDeposityProgressBean

suspend fun getSecurityDepositProgressToast(
    context: Context,
    pair: Pair<String, BaseResponseBean<List<SecurityDeposityProgressBean>>>
) {
    pair.first?.let { context.showCustomToast(it) }
}
