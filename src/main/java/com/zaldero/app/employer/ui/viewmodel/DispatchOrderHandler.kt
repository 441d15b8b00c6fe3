/*
 * Accepts a pair of an optional message and optional dispatch-order response.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.DispatchOrderBean

suspend fun handleDispatchOrder(pair: Pair<String?, BaseResponseBean<DispatchOrderBean>?>) {
}
