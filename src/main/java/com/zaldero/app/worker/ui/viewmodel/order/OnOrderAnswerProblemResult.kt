/*
 * Result handler for answer submission, given an optional message paired with the response body.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean

import kotlin.Pair

fun onOrderAnswerProblemResult(pair: Pair<String?, BaseResponseBean<Any>>){

}
