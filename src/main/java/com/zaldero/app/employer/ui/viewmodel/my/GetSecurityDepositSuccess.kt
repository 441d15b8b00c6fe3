/*
 * Stops the refresh indicator when refresh is non-null, then stores a mutable copy of list in
 * viewModel.mSecurityDeposity.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.zaldero.app.base.bean.res.SecurityDeposityBean
import com.zaldero.app.base.widget.SwipeRefreshLayout

suspend fun getSecurityDepositSuccess(
    refresh: SwipeRefreshLayout?,
    viewModel: EmployerMyViewModel,
    list: List<SecurityDeposityBean>
) {
    refresh?.setRefreshing(false)
    viewModel.mSecurityDeposity.value = list.toMutableList()
}
