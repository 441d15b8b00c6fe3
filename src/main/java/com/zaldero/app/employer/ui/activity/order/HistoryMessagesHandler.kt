/*
 * Merges a page of older chat messages into the top of the activity's list, then scrolls and
 * stores the paging cursor. It keeps only messages that are not revoked, are text or live chat,
 * and come from an employer or a worker.
 */
package com.zaldero.app.employer.ui.activity.order

import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.employer.R

internal class HistoryMessagesHandler(private val activity: OrderDetailActivity) : (List<V2TIMMessage>?) -> Unit {

    override fun invoke(messages: List<V2TIMMessage>?) {
        messages?.let { messageList ->
            val tempList = mutableListOf<ChatMessageBean>()
            messageList.forEach { msg ->
                val message = ChatMessageManager.toMessage(msg)

                // Each kept message goes in at index 0, so tempList holds them in the reverse of
                // messageList's order.
                if (message.type == MessageType.CHAT_TEXT || message.type == MessageType.LIVE_CHAT) {
                    if ((message.role == MessageRole.EMPLOYER || message.role == MessageRole.WORKER) && !message.isRevoke) tempList.add(
                        0,
                        message
                    )
                }
            }
            // Taken before the insertion, so the refresh range below covers only the items that
            // were already there.
            val mCurrentCounter = activity.mMessages.size
            activity.mMessages.addAll(0, tempList)
            activity.mAdapter.notifyItemRangeInserted(0, tempList.size)
            // The second argument is a count. With 5 old and 3 new items, positions 3 to 7 are
            // refreshed.
            activity.mAdapter.notifyItemRangeChanged(tempList.size, mCurrentCounter)
            if (tempList.isNotEmpty()) {
                if (activity.mLastV2Message == null) { //首次加载，滚动到最后一条消息
                    activity.findViewById<RecyclerView>(R.id.rv_chat).stopScroll()
                    (activity.findViewById<RecyclerView>(R.id.rv_chat).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        activity.mAdapter.itemCount - 1, 0
                    )
                } else { //加载更早的消息后，定位到新插入消息之后
                    (activity.findViewById<RecyclerView>(R.id.rv_chat)?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(tempList.size, 1.toDp())
                }
            }
            // 不足一页时不再重置加载标记
            if (messageList.isEmpty() || messageList.size < 20) return
            // A page of 20 or more moves the cursor to the last raw message, including any that
            // were filtered out. Shorter pages return before this line and before the flag reset.
            activity.mLastV2Message = messageList.last()
        }
        // Also reached when messages is null, which inserts nothing.
        activity.isGetHistory = false
    }
}
