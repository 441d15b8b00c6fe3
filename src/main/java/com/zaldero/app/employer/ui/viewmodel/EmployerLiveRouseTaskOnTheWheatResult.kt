/*
 * Declares a handler taking a message and response pair whose empty body reads neither value.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean

suspend fun employerLiveRouseTaskOnTheWheatResult(it: Pair<String?, BaseResponseBean<Any?>>) {

}
