package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import kotlin.Pair

/**
 * 处理微信绑定状态结果
 */
suspend fun onWechatBindStatusResult(result: Pair<String, BaseResponseBean<UserBindTypeBean>>) {
}
