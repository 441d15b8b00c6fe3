package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.extend.showCallChooseDialog
import com.zaldero.app.chat.weiget.chatitem.ItemType

internal class CommunityChatFragmentItemActionHandler(private val fragment: CommunityChatFragment) : (ItemType.Type, String?, Any?) -> Unit {

    override fun invoke(p1: ItemType.Type, p2: String?, p3: Any?) {
        when (p1) {
            ItemType.Type.TOP -> {
                fragment.mChatVM.contentTop(fragment.mGroupId ?: "", p2 ?: "", p3?.toString() ?: "")
            }
            ItemType.Type.REVOKE -> {
                p2 ?: return
                val chatTopContentBean = fragment.mChatVM.mTops.value ?: return
                val list = chatTopContentBean.messageList ?: return
                list.forEach {
                    if (it.msgId == p2) {
                        fragment.mChatVM.deleteTop(it.id)
                    }
                }
            }
            ItemType.Type.CALL -> {
                if (p3 == "mobile") fragment.mContext.showCallChooseDialog(
                    fragment.mOwner?.userId,
                    fragment.mChatVM.mOrderDetail.value?.employerOrderNo,
                    false,
                    1
                )
            }
            else -> {}
        }
    }

}
