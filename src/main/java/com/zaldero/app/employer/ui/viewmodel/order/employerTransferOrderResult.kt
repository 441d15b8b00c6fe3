/*
 * Produces a handler that shows the first element of a result pair as a toast.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

/**
 * When the first element is null, a toast with empty text is still shown.
 */
fun employerTransferOrderResult(context: Context): suspend CoroutineScope.(Pair<String?, BaseResponseBean<String>?>) -> Unit = { result ->
    context.showCustomToast(result.first ?: "")
}
