package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.RemarkManager

class SingleChatRemarkListener(private val fragment: SingleChatFragment) :
    RemarkManager.OnRemarkListener {

    override fun onUserRemarkChange(userId: String, remark: String?) {
        super.onUserRemarkChange(userId, remark)
        if (fragment.mUserId == userId) {
            fragment.view?.findViewById<ActionBar>(R.id.actionbar)!!.setTitle(
                RemarkManager.getRemark(
                    fragment.mUserId,
                    null,
                    fragment.mUserName
                )
            )
        }
    }
}
