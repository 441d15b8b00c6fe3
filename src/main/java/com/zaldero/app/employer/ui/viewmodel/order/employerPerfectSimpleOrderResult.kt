package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import kotlinx.coroutines.CoroutineScope

// The result is deliberately ignored.
val employerPerfectSimpleOrderResult: suspend CoroutineScope.(Pair<String?, BaseResponseBean<Any>?>) -> Unit = { }
