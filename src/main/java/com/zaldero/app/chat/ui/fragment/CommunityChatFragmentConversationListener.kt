package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.ChatConversationManager

internal class CommunityChatFragmentConversationListener(private val fragment: CommunityChatFragment) :
    ChatConversationManager.OnConversationListener {

    override fun onNoReadCountChange(noReadCount: Int) {
        super.onNoReadCountChange(noReadCount)
        if (AppManager.mUserType != RoleEnum.CUSTOMER_SERVICE.role) {
            fragment.view?.findViewById<ActionBar>(R.id.actionbar)!!.setCount(
                ChatConversationManager.getOtherNoReadCount(fragment.mConversationId)
            )
        }
    }

}
