/*
 * Produces a handler that shows the first element of a result pair as a toast.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

/**
 * When that element is null, no toast appears.
 */
fun finishRecruitResult(context: Context): suspend CoroutineScope.(Pair<String?, BaseResponseBean<String>?>) -> Unit = { result -> result.first?.let { msg -> context.showCustomToast(msg) } }
