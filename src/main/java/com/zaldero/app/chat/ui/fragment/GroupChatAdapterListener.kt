/*
 * Receives ChatAdapter's item actions for a group chat fragment. It turns them into view-model
 * calls, a call dialog or the order detail page, and ignores every other action type.
 */
package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.extend.showCallChooseDialog
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.util.Util
import com.zaldero.app.chat.weiget.chatitem.ItemType

/**
 * 群聊消息条目的操作：置顶、撤回后取消对应置顶、拨打雇主电话、查看订单
 */
internal class GroupChatAdapterListener(private val host: GroupChatFragment) : (ItemType.Type, String?, String?) -> Unit {

    override fun invoke(type: ItemType.Type, id: String?, extra: String?) {
        when (type) {
            // Missing group, message or extra values are passed on as empty strings.
            ItemType.Type.TOP -> host.mViewModel.contentTop(host.mGroupId ?: "", id ?: "", extra ?: "")
            ItemType.Type.REVOKE -> {
                // A revoked message that was pinned loses its top entry too.
                host.mViewModel.mTops.value?.messageList?.filter { it.msgId == id }?.forEach {
                    host.mViewModel.deleteTop(it.id)
                }
            }
            ItemType.Type.CALL -> {
                // Only the "mobile" extra opens the call dialog; order groups pass true and 2, and
                // other groups pass false and 1.
                if (extra == "mobile") {
                    val isOrder = ChatGroupManager.getType(host.mGroupId) == ChatGroupManager.Type.ORDER
                    host.mContext.showCallChooseDialog(
                        host.mOwner?.userId, host.mViewModel.mOrderDetail.value?.employerOrderNo, isOrder, if (isOrder) 2 else 1
                    )
                }
            }
            ItemType.Type.EMPLOYER_ORDER -> Util.goOrderDetail(id ?: "", host.mGroupId)
            else -> {}
        }
    }
}
