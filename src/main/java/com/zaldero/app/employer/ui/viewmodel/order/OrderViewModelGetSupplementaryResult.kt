/*
 * Accepts the supplementary result as a nullable Pair and takes no action on it, whether it is
 * null or not.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean

suspend fun OrderViewModel.onGetSupplementaryResult(result: Pair<String, BaseResponseBean<SupplementaryBean>>?) {

}
