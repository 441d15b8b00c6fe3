/*
 * Prepends a page of older messages to the community chat list and keeps the scroll position.
 * mLastV2Message is the paging cursor and isGetHistory the busy flag; a null list just clears the
 * flag and hides the loader.
 */
package com.zaldero.app.chat.ui.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.chat.R
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.weiget.ChatRecyclerView

internal class HistoryCallback(
    private val owner: CommunityChatFragment
) : (List<V2TIMMessage>?) -> Unit {
    override fun invoke(list: List<V2TIMMessage>?) {
        list?.let {
            // 历史消息按时间倒序返回, 反转后插入列表头部
            val ms = list.mapTo(ArrayList()) {
                ChatMessageManager.toMessage(it)
            }.filter { bean -> bean.type != MessageType.NONE }.reversed()
            if (ms.isNotEmpty()) {
                val size = owner.mMessages.size
                owner.mMessages.addAll(0, ms)
                owner.mAdapter?.notifyItemRangeInserted(0, ms.size)
                // With 10 existing and 5 new items, positions 0 to 4 are inserted and the shifted
                // old items 5 to 14 are rebound.
                owner.mAdapter?.notifyItemRangeChanged(ms.size, size)
                // The first page jumps to the bottom; later pages keep the previously top item in
                // view at index ms.size.
                if (owner.mLastV2Message == null) {
                    owner.scrollToBottom()
                } else {
                    (owner.view?.findViewById<ChatRecyclerView>(R.id.rv_chat_content)?.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(ms.size, 1.toDp())
                }
            }

            // Uses the unfiltered size, so a full page of 20 keeps paging even if some items were
            // filtered out.
            if (it.isEmpty() || it.size < 20) {
                // 没有更多历史消息, 不再重置加载状态
                owner.view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
                return
            }
            // The cursor is the last raw SDK message, the oldest one given the order noted above.
            owner.mLastV2Message = it.last()
        }
        owner.isGetHistory = false
        owner.view?.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
    }
}
