/*
 * Takes a nullable message-and-response pair, ignores it entirely, and returns Unit.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean

import kotlin.Pair

internal fun onRouseTaskOnTheWheatResult(pair: Pair<String?, BaseResponseBean<Any>?>?) = Unit
