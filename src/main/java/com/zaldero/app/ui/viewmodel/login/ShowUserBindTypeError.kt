/*
 * Shows the string from a bind-type error pair as a custom toast on the given context; the
 * response bean is not read.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.base.extend.showCustomToast

private suspend fun showUserBindTypeError(
        context: Context,
        error: Pair<String, BaseResponseBean<UserBindTypeBean>>
    ) {
        error.first?.let { context.showCustomToast(it) }
    }
