/*
 * Publishes the Alipay login bean on the default EventBus, tagged ALI_LOGIN, for subscribers to
 * pick up.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.base.bean.AliLoginBean
import com.zaldero.app.base.eventbus.EventBean
import org.greenrobot.eventbus.EventBus

/**
 * 发送支付宝登录事件
 */
suspend fun postAliLoginEvent(bean: AliLoginBean) {
    EventBus.getDefault().post(EventBean(EventBean.Type.ALI_LOGIN, bean))
}
