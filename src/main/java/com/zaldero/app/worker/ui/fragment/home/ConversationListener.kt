package com.zaldero.app.worker.ui.fragment.home

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.widget.XEGFunctionTabView
import com.zaldero.app.chat.bean.ChatConversationMessageBean
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.worker.R

class ConversationListener(private val homeFragment: HomeNewFragment) :
    ChatConversationManager.OnConversationListener {

    override fun onNoReadCountChange(noReadCount: Int) {
        super.onNoReadCountChange(noReadCount)

        val systemNoReadCount = ChatConversationManager.systemNoReadCount
        val ivNoRead = homeFragment.view!!.findViewById<ShapeImageView>(R.id.iv_noread)
        ivNoRead.visibility = if (systemNoReadCount > 0) View.VISIBLE else View.GONE

        if (homeFragment.view!!.findViewById<MotionLayout>(R.id.lay_motion).currentState == R.id.end) {
            homeFragment.view!!.findViewById<XEGFunctionTabView>(R.id.tab_more)
                .setUnReadCount2(
                    ChatConversationManager.communityGroupNoReadCount
                            + (homeFragment.mViewModel.homeInfo.value?.partTimeJobNum ?: 0)
                            + (homeFragment.mViewModel.homeInfo.value?.teamWorkNum ?: 0)
                )
        } else {
            homeFragment.view!!.findViewById<XEGFunctionTabView>(R.id.tab_workers_group)
                .setUnReadCount(
                    ChatConversationManager.communityGroupNoReadCount
                )
        }
    }

    override fun onNoReadCountChange(systemNoReadCount: Int, communityNoReadCount: Int) {
        super.onNoReadCountChange(systemNoReadCount, communityNoReadCount)
    }

    override fun onConversation(message: ChatConversationMessageBean) {
        super.onConversation(message)
    }

    override fun onConversationChange() {
        super.onConversationChange()
        if (ChatConversationManager.conversationOrderGroupMessages.isEmpty()) {
            homeFragment.removeChatWindow()
        } else {
            homeFragment.addChatWindow()
        }
    }
}
