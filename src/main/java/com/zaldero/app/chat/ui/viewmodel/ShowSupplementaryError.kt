package com.zaldero.app.chat.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.extend.showCustomToast

fun showSupplementaryError(context: Context, pair: Pair<String?, BaseResponseBean<SupplementaryBean>>) {
    // A null message is replaced by an empty string before the toast call.
    context.showCustomToast(pair.first ?: "")
}
