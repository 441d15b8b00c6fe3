package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.ChatTopContentBean

/**
 * Any message in pair.first is dropped too, so nothing reaches the user.
 */
fun onTopsResult(
    pair: Pair<String?, BaseResponseBean<ChatTopContentBean>>
) {
    // The result is ignored
}
