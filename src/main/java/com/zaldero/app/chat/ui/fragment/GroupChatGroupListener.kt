package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.chat.manager.ChatGroupManager

/**
 * Closes the chat when the group it shows is dismissed.
 */
class GroupChatGroupListener(private val fragment: GroupChatFragment) :
    ChatGroupManager.OnGroupListener {
    override fun onGroupDismissed(groupId: String) {
        super.onGroupDismissed(groupId)
        // Dismissals of other groups are ignored.
        if (groupId == fragment.mGroupId) {
            fragment.showCustomToast("群已解散")
            fragment.mActivity.finish()
        }
    }
}
