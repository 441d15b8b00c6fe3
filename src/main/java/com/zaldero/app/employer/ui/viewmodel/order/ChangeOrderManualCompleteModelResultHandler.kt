package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean

/**
 *    desc   : 修改为人工确认完工模式出错时不做处理
 */
suspend fun onChangeOrderManualCompleteModelResult(result: Pair<String?, BaseResponseBean<Any>?>) {
}
