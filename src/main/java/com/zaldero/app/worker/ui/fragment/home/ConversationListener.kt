package com.zaldero.app.worker.ui.fragment.home

import android.view.View
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.widget.XEGFunctionTabView
import com.zaldero.app.chat.bean.ChatConversationMessageBean
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.worker.R

internal class ConversationListener(private val fragment: HomeFragment) :

    ChatConversationManager.OnConversationListener {

    override fun onNoReadCountChange(noReadCount: Int) {
        super.onNoReadCountChange(noReadCount)
        val systemNoRead = ChatConversationManager.systemNoReadCount
        fragment.view!!.findViewById<ShapeImageView>(R.id.iv_noread)
            .setVisibility(if (systemNoRead > 0) View.VISIBLE else View.GONE)
        val communityNoRead = ChatConversationManager.communityGroupNoReadCount
        fragment.view!!.findViewById<XEGFunctionTabView>(R.id.tab_type_of_work)
            .setUnReadCount(communityNoRead)
    }

    override fun onNoReadCountChange(systemNoReadCount: Int, communityNoReadCount: Int) {
        super.onNoReadCountChange(systemNoReadCount, communityNoReadCount)
    }

    override fun onConversationChange() {
        super.onConversationChange()
    }

    override fun onConversation(message: ChatConversationMessageBean) {
        super.onConversation(message)
    }
}
