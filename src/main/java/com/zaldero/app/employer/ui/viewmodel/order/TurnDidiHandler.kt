/*
 * Suspending OrderViewModel extension taking a coroutine scope and an order number.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import kotlinx.coroutines.CoroutineScope

suspend fun OrderViewModel.turnDidiHandler(scope: CoroutineScope, orderNo: String) {

}
