/*
 * Merges one page of chat history into the order's chat list. Only text or live chat messages from
 * the employer or worker that are not revoked are kept; they are reversed and put in front of
 * mMessages. The scroll position is then kept, and the last message of a full page becomes the
 * cursor for the next request.
 */
package com.zaldero.app.worker.ui.activity.order

import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.worker.R

class GetHistoryCallback(
    private val activity: OrderDetailActivity
) : (List<V2TIMMessage>?) -> Unit {
    override fun invoke(messages: List<V2TIMMessage>?) {
        if (messages != null) {
            val startCount: Int = activity.mMessages.size
            val list = mutableListOf<ChatMessageBean>()
            messages.forEach { message ->
                var model = ChatMessageManager.toMessage(message)
                if (model.type != MessageType.CHAT_TEXT && model.type != MessageType.LIVE_CHAT) return@forEach
                val allowRole = listOf(MessageRole.EMPLOYER, MessageRole.WORKER)
                if (!allowRole.contains(model.role)) return@forEach
                if (model.isRevoke) return@forEach
                // Inserting at 0 reverses the received order; for example, receiving A, B, C puts
                // C, B, A at the top.
                list.add(0, model)
            }
            activity.mMessages.addAll(0, list)
            activity.mAdapter?.notifyItemRangeInserted(0, list.size)
            // Old items moved down by list.size are rebound. For example, with 10 old and 2 new
            // items, positions 0..1 are inserted and 10 items from position 2 are changed.
            activity.mAdapter?.notifyItemRangeChanged(list.size, startCount)
            if (list.isNotEmpty()) {
                // No cursor yet means this is the first load, so the list jumps to the newest item
                // at the bottom. Otherwise it scrolls to list.size, the item that was on top
                // before, 1dp down.
                if (activity.mLastV2Message == null) {
                    activity.findViewById<RecyclerView>(R.id.rv_chat).stopScroll()
                    val manager = activity.findViewById<RecyclerView>(R.id.rv_chat).layoutManager as LinearLayoutManager
                    manager.scrollToPositionWithOffset(activity.mAdapter!!.itemCount - 1, 0)
                } else {
                    // 保持当前消息位置不变
                    (activity.findViewById<RecyclerView>(R.id.rv_chat)?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(list.size, 1.toDp())
                }
            }
            // A page of fewer than 20 messages counts as the end of history, so the cursor is not
            // moved.
            if (messages.isEmpty() || messages.size < 20) return
            activity.mLastV2Message = messages.last()
        }
        activity.isGetHistory = false
    }
}
