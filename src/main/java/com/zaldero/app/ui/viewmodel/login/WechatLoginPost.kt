/*
 * Invoking it posts the given LoginBean on the default EventBus as a THIRD_LOGIN event, so any
 * registered subscribers receive the finished login.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.eventbus.EventBean
import org.greenrobot.eventbus.EventBus

class WechatLoginPost{

    suspend operator fun invoke(loginBean: LoginBean) {
        EventBus.getDefault().post(
            EventBean(
                EventBean.Type.THIRD_LOGIN,
                loginBean
            )
        )
    }
}
