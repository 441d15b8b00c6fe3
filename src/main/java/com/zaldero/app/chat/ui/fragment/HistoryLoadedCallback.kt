/*
 * Handles a batch of older chat messages. It filters and converts them, puts them in front of the
 * host's message list and adapter, and then keeps the scroll position. It also moves the paging
 * cursor, mLastV2Message, and clears isGetHistory only when more history may remain.
 */
package com.zaldero.app.chat.ui.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.weiget.ChatRecyclerView

/**
 * 历史消息加载回调
 */
internal class HistoryLoadedCallback(private val host: GroupChatFragment) : (List<V2TIMMessage>?) -> Unit {
    override fun invoke(v2Messages: List<V2TIMMessage>?) {
        if (v2Messages != null) {
            val items = arrayListOf<ChatMessageBean>()
            // Employers skip messages whose admin type is create_finish_group, and every other
            // role keeps all messages.
            for (v2Msg in v2Messages.filter { msg ->
                if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
                    ChatMessageManager.toMessage(msg).adminType != "create_finish_group"
                } else {
                    true
                }
            }) {
                val bean = ChatMessageManager.toMessage(v2Msg)
                if (bean.type != MessageType.NONE) {
                    // Inserting each kept bean at the front reverses the batch: [m3, m2, m1]
                    // becomes [m1, m2, m3]. Beans of type NONE are dropped.
                    items.add(0, bean)
                }
            }
            if (items.isNotEmpty()) {
                val oldPosition = host.mMessages.size
                host.mMessages.addAll(0, items)
                host.mAdapter?.notifyItemRangeInserted(0, items.size)
                // The old rows shift down by the batch size. With 10 old rows and 5 new ones, rows
                // 0–4 are inserted and rows 5–14 are marked changed.
                host.mAdapter?.notifyItemRangeChanged(items.size, oldPosition)
                // No cursor means this is the first page, so the list jumps to the bottom.
                // Otherwise, the row that was on top stays in view just below the new rows.
                if (host.mLastV2Message == null) {
                    host.scrollToBottom()
                } else {
                    (host.view?.findViewById<ChatRecyclerView>(R.id.rv_chat_content)
                        ?.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(items.size, 1.toDp())
                }
            }
            // A batch with fewer than 20 messages counts as the last page.
            if (v2Messages.isEmpty() || v2Messages.size < 20) {
                // 没有更多历史消息，保持加载标记以停止继续加载
                host.view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
                return
            } else {
                // The final message of the batch becomes the starting point for the next request.
                host.mLastV2Message = v2Messages.last()
            }
        }
        // This is reached on null input or a full batch, so another load may start.
        host.isGetHistory = false
        host.view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
    }
}
