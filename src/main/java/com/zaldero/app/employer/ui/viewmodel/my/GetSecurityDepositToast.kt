/*
 * Counterpart to getSecurityDepositSuccess that stops the refresh indicator if one is given and
 * shows the text in pair.first as a custom toast.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.res.SecurityDeposityBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.SwipeRefreshLayout

suspend fun getSecurityDepositToast(
    refresh: SwipeRefreshLayout?,
    viewModel: EmployerMyViewModel,
    context: Context,
    pair: Pair<String, BaseResponseBean<List<SecurityDeposityBean>>>
) {
    refresh?.setRefreshing(false)
    pair.first?.let { context.showCustomToast(it) }
    // Setting null rather than an empty list clears any deposits stored earlier.
    viewModel.mSecurityDeposity.value = null
}
