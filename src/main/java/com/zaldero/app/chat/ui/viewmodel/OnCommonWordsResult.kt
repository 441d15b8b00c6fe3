package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.CommonWordBean
import kotlin.Pair

/**
 * 获取常用语
 * 失败时不做处理
 */
fun onCommonWordsResult(value: Pair<String?, BaseResponseBean<List<CommonWordBean>>>) {

}
