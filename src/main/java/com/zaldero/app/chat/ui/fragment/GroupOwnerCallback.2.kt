package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager

/**
 * 群主回调
 */
internal class GroupOwnerCallback(private val host: GroupChatFragment) : (ChatGroupMemberBean?, Int) -> Unit {
    override fun invoke(owner: ChatGroupMemberBean?, code: Int) {
        // Checked before the null owner, so a dismissed group closes the screen even without an
        // owner.
        if (code == 10010 || code == 100015) {
            //解散或者删除群
            host.showCustomToast("群聊已解散")
            ChatConversationManager.removeConversation(host.mConversationId)
            host.mActivity.finish()
            return
        }
        if (owner == null) {
            return
        }
        host.mOwner = owner
        host.mAdapter?.ownerUserId = host.mOwner?.userId
        // Online status is requested only while still unknown. A missing user id is sent as an
        // empty string.
        if (host.mEmployerOnline == null) {
            host.mViewModel.getOnlineStatus(
                userIds = mutableListOf(host.mOwner?.userId.orEmpty())
            )
        }
        if (host.mType == ChatGroupManager.Type.ORDER_TEMP) {
            host.updatePeopleTop()
        }
    }
}
