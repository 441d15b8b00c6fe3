/*
 * Posts an employer order list refresh event on the default EventBus and ignores its string
 * argument.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.base.eventbus.EventBean
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

val finishRecruitRefresh: suspend CoroutineScope.(String?) -> Unit = { EventBus.getDefault().post(EventBean(EventBean.Type.EMPLOYER_ORDER_LIST_REFRESH)) }
