/*
 * Reports a failed hostChooseWorkerV2 call by toasting the message held in the pair's first
 * element.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

/**
 * LiveViewModel.hostChooseWorkerV2 失败时，有错误信息则提示。
 */
internal fun hostChooseWorkerV2Failure(context: Context, pair: Pair<String, BaseResponseBean<Any>>) {
    // The response bean in the second element is not read.
    pair.first?.let { context.showLiveToast(it) }
}
