package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.RemarkManager

internal class CommunityChatFragmentRemarkListener(private val fragment: CommunityChatFragment) :
    RemarkManager.OnRemarkListener {

    override fun onGroupRemarkChange(groupId: String, remark: String?) {
        super.onGroupRemarkChange(groupId, remark)
        if (fragment.mGroupId == groupId) {
            fragment.view?.findViewById<ActionBar>(R.id.actionbar)!!
                .setTitle(RemarkManager.getRemark(null, fragment.mGroupId, fragment.mGroupName))
        }
    }

}
