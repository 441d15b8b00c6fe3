package com.zaldero.app.employer.ui.fragment.home

import com.amap.api.location.AMapLocation
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.bean.home.LocationBean
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.LiveMessageManager
import org.greenrobot.eventbus.EventBus

/**
 * Shows the order-group chat window on the home page while there are order-group conversations.
 */
internal class ConversationListener(private val fragment: NewHomeFragment) :
    ChatConversationManager.OnConversationListener {

    override fun onConversationChange() {
        super.onConversationChange()
        if (ChatConversationManager.conversationOrderGroupMessages.isEmpty()) {
            fragment.removeChatWindow()
        } else {
            fragment.addChatWindow()
        }
    }
}

/**
 * Live-room messages reaching the home page; the home page handles none beyond the defaults.
 */
internal class MessageListener(private val fragment: NewHomeFragment) :
    LiveMessageManager.OnLiveMessageListener

/**
 * "立即切换" (1) makes the located area the browsed one and tells the pages; the other button keeps
 * the browsed area.
 */
internal class CheckLocationCallback(
    private val location: AMapLocation,
    private val fragment: NewHomeFragment
) : (Int) -> Unit {

    override fun invoke(type: Int) {
        if (type == 1) {
            LocationBean.Item(location.adCode, location.district, location.city, "${location.longitude},${location.latitude}")
                .setToMMKV("LOCATION")
            EventBus.getDefault().post(EventBean(EventBean.Type.CHANGE_LOCATION))
        }
    }
}
