/*
 * Handles the group-owner lookup for a community or group chat, storing the owner on the fragment
 * and its adapter and requesting the owner's online status while it is still unknown. Exactly one
 * fragment is set, by whichever public constructor was used.
 */
package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager

/**
 * 获取群主 (社群聊天或群聊)
 * */
internal class GroupOwnerCallback private constructor(
    private val owner: CommunityChatFragment?,
    private val host: GroupChatFragment?
) : (ChatGroupMemberBean?, Int) -> Unit {

    constructor(owner: CommunityChatFragment) : this(owner, null)

    constructor(host: GroupChatFragment) : this(null, host)

    override fun invoke(bean: ChatGroupMemberBean?, code: Int) {
        owner?.let { onCommunityOwner(it, bean) }
        host?.let { onGroupOwner(it, bean, code) }
    }

    private fun onCommunityOwner(owner: CommunityChatFragment, bean: ChatGroupMemberBean?) {
        bean?.let {
            owner.mOwner = it
            owner.mAdapter?.ownerUserId = owner.mOwner?.userId
            if (owner.mEmployerOnline == null) {
                // A null owner ID is sent as an empty string, so the list still has one entry.
                owner.mChatVM.getOnlineStatus(mutableListOf(owner.mOwner?.userId ?: ""))
            }
        }
    }

    private fun onGroupOwner(host: GroupChatFragment, owner: ChatGroupMemberBean?, code: Int) {
        // The dissolved-group codes are checked before the null bean, so they close the chat even
        // when no owner came back; the community branch ignores the code.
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
        if (host.mEmployerOnline == null) {
            host.mViewModel.getOnlineStatus(mutableListOf(host.mOwner?.userId.orEmpty()))
        }
        // updatePeopleTop runs after mOwner is set, and only for ORDER_TEMP groups.
        if (host.mType == ChatGroupManager.Type.ORDER_TEMP) {
            host.updatePeopleTop()
        }
    }
}
