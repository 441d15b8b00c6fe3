/*
 * Shows one kind of chat conversation list, picked by the type argument, and keeps it current by
 * listening to ChatConversationManager. init attaches an adapter built over the list that the
 * manager returns for that type, then shows either the list or an empty notice. The listener
 * registered in initListener redraws the adapter and the empty state on every change and also ends
 * a pull-to-refresh started through ChatConversationManager.refresh. onDestroy unregisters that
 * same listener instance.
 */
package com.zaldero.app.chat.ui.fragment

import android.os.Bundle
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.ui.adapter.ConversationAdapter
import kotlinx.android.synthetic.main.fragment_chat_message_list.*

class ChatMessageListFragment : BaseFragment() {
    // If the arguments or the key are missing, this gives 0, the combined list.
    private val mType: Int by lazy {
        arguments?.getInt("type", 0) ?: 0
    }

    // Built once, with the list object the manager returns at that moment; later changes show up
    // only through the listener's notifyDataSetChanged. A type outside 0 to 2 falls back to the
    // combined list.
    private val mAdapter: ConversationAdapter by lazy {
        ConversationAdapter(
            mContext,
            when (mType) {
                0 -> ChatConversationManager.getConversationMessages()
                1 -> ChatConversationManager.getConversationSystemMessages()
                2 -> ChatConversationManager.getConversationCustomerServiceMessages()
                else -> {
                    ChatConversationManager.getConversationMessages()
                }
            }
        )
    }

    // Lazy, so the same object is passed to both the set call and the remove call.
    private val mOnConversationListener by lazy {
        object : ChatConversationManager.OnConversationListener{
            override fun onConversationChange() {
                super.onConversationChange()
                // The pull-to-refresh spinner is stopped here, on the change callback, rather than
                // when refresh() returns.
                rv_content.setRefreshing(false)
                mAdapter.notifyDataSetChanged()
                if (mAdapter.itemCount == 0) {
                    ll_empty.showEmpty("当前没有消息")
                } else {
                    ll_empty.showContent()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ChatConversationManager.removeOnConversationListener(mOnConversationListener)
    }

    override fun getContentView(): Int {
        return R.layout.fragment_chat_message_list
    }

    override fun initListener() {
        ChatConversationManager.setOnConversationListener(mOnConversationListener)

        rv_content.setOnRefreshListener {
            ChatConversationManager.refresh()
        }
    }

    override fun init() {
        rv_content.recyclerView.adapter = mAdapter

        // Runs the same empty check as the listener, for the first display before any change
        // arrives.
        if (mAdapter.itemCount == 0) {
            ll_empty.showEmpty("当前没有消息")
        } else {
            ll_empty.showContent()
        }
    }

    companion object {
        fun getInstance(type: Int): ChatMessageListFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = ChatMessageListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
