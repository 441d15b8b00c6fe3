/*
 * Handles a phone one-key login result by showing any message and then opening another page
 * through ARouter when the code calls for it.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 手机号一键登录结果处理:提示信息,code 为 999 时跳转身份注册页
 */

suspend fun phoneOneKeyLoginResultHandler(
    context: Context,
    pair: Pair<String?, BaseResponseBean<LoginBean>?>
) {
    pair.first?.let { context.showCustomToast(it) }
    pair.second?.let {
        // Any other code, or a null response bean, leaves the user on the current screen.
        if (it.code==999){
            ARouter.getInstance()
                .build("/app/registerIdentity")
                .navigation()
        }
    }

}
