package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.RemarkManager

class GroupChatRemarkListener(private val fragment: GroupChatFragment) :
    RemarkManager.OnRemarkListener {
    override fun onGroupRemarkChange(groupId: String, remark: String?) {
        super.onGroupRemarkChange(groupId, remark)
        if (fragment.mGroupId == groupId) {
            // The title is looked up again through RemarkManager instead of using the remark that
            // was passed in.
            fragment.requireView().findViewById<ActionBar>(R.id.actionbar)
                .setTitle(RemarkManager.getRemark(null, fragment.mGroupId, fragment.mGroupName))
        }
    }
}
