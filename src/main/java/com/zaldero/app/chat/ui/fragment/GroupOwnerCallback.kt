package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.chat.bean.ChatGroupMemberBean

/**
 * 获取群主
 * */
internal class GroupOwnerCallback(
    private val owner: CommunityChatFragment
) : (userData: ChatGroupMemberBean?, role: Int) -> Unit {
    override fun invoke(bean: ChatGroupMemberBean?, role: Int) {
        // A null bean leaves the previous owner and adapter state unchanged.
        bean?.let {
            owner.mOwner = it
            owner.mAdapter?.setOwnerUserId(owner.mOwner?.userId)
            // Online status is requested only while mEmployerOnline is null. A null owner id is
            // sent as an empty string.
            if (owner.mEmployerOnline == null) {
                owner.mChatVM.getOnlineStatus(mutableListOf(owner.mOwner?.userId ?: ""))
            }
        }
    }
}
