/*
 * Handles one page of history messages for SingleChatFragment: it converts them to beans, prepends
 * them to mMessages and keeps the scroll position. mLastV2Message is the paging cursor; null means
 * the first load, which scrolls to the bottom and may append a customer service entry.
 */
package com.zaldero.app.chat.ui.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.weiget.ChatRecyclerView

/**
 * 历史消息加载回调
 */
internal class HistoryLoadCallback(private val fragment: SingleChatFragment) : (List<com.tencent.imsdk.v2.V2TIMMessage>?) -> Unit {
    override fun invoke(messages: List<V2TIMMessage>?) {
        if (messages != null) {
            // Messages that convert to type NONE are dropped, and the rest are reversed so their
            // order holds after insertion at index 0.
            val list = messages.map { ChatMessageManager.toMessage(it) }
                .filter { it.type != MessageType.NONE }
                .reversed()
            
            if (list.isNotEmpty()) {
                val size = fragment.mMessages.size
                fragment.mMessages.addAll(0, list)
                fragment.mAdapter.notifyItemRangeInserted(0, list.size)
                // The existing items moved down by list.size, so they are rebound; for example, 30
                // old items and 20 new ones give the range 20 to 49.
                fragment.mAdapter.notifyItemRangeChanged(list.size, size)
                
                if (fragment.mLastV2Message == null) {
                    fragment.scrollToBottom()
                } else {
                    (fragment.view?.findViewById<ChatRecyclerView>(R.id.rv_content)?.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(list.size, 1.toDp())
                }
            }
            
            // 首次加载且用户id对10取余为3时追加客服会话入口
            if (fragment.mLastV2Message == null && fragment.mUserId?.toLong()?.rem(10) == 3L) {
                // For example, a user id of 13 gives 13 % 10 = 3.
                fragment.mMessages.add(ChatMessageBean.createCustomerServiceChat())
                fragment.mAdapter.notifyDataSetChanged()
            }
            
            // Fewer than 20 raw messages is taken as the last page, so the cursor is not advanced
            // and the method returns here.
            if (messages.isEmpty() || messages.size < 20) {
                fragment.view?.findViewById<LinearLayout>(R.id.ll_loading)?.apply {
                    visibility = View.GONE
                }
                return
            } else {
                fragment.mLastV2Message = messages.last()
            }
        }
        
        fragment.isGetHistory = false
        fragment.view?.findViewById<LinearLayout>(R.id.ll_loading)?.apply {
            visibility = View.GONE
        }
    }
}
