/*
 * Posts a login result on the default EventBus as a THIRD_LOGIN event for its subscribers.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.eventbus.EventBean
import org.greenrobot.eventbus.EventBus

/**
 * 发送eventBus事件
 * @param bean LoginBean
 */
suspend fun phoneOneKeyLoginPostEvent(bean: LoginBean?){
    // A null bean is posted unchanged.
    EventBus.getDefault().post(EventBean(EventBean.Type.THIRD_LOGIN, bean))
}
