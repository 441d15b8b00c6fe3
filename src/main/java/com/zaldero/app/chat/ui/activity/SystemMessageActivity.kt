/*
 * Shows a user's system messages as a paged list, fetched 20 at a time through
 * ChatMessageManager.getUserHistory and converted into ChatMessageBean rows. init clears the
 * system notification and the unread count, sets up the RecyclerView and loads the first page.
 * Pull-to-refresh reloads from the start, and scrolling to the bottom continues from mLastMessage.
 * The paging state lives in isGetting, mHasMore and mLastMessage between calls, and the action bar
 * text button records every loaded message as read.
 */
package com.zaldero.app.chat.ui.activity

import android.graphics.Rect
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.base.widget.EmptyLayout
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.db.entity.SystemMessageReadEntity
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.manager.NotificationManager
import com.zaldero.app.chat.manager.SystemMessageReadManager
import com.zaldero.app.chat.ui.adapter.SystemMessageAdapter

/**
 * 系统消息列表
 */
class SystemMessageActivity : BaseFloatActivity() {

    /**
     * Nullable and passed unchanged to both clearUserNoReadMessage and getUserHistory.
     */
    private val mUserId: String? by lazy { intent.getStringExtra("userId") }

    /**
     * The adapter holds this same list, so it is only changed in place and then followed by
     * notifyDataSetChanged; it is never reassigned.
     */
    private val mMessages: ArrayList<ChatMessageBean> = arrayListOf()

    private val mAdapter: SystemMessageAdapter by lazy { SystemMessageAdapter(mContext, mMessages) }

    /**
     * Holds the raw SDK message that ended the last fetched page, before any filtering, and is
     * used as the anchor for the next page.
     */
    private var mLastMessage: V2TIMMessage? = null
    private var isGetting: Boolean = false
    private var mHasMore: Boolean = true

    override fun getContentView(): Int = R.layout.activity_chat_system_message

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener {
            finish()
        }

        findViewById<ActionBar>(R.id.actionbar).setOnTextClickListener {
            // Records only the messages loaded so far, so older history that has not been paged in
            // yet is not marked.
            val list: ArrayList<SystemMessageReadEntity> = arrayListOf()
            mMessages.forEach {
                list.add(
                    SystemMessageReadEntity(
                        0,
                        it.id
                    )
                )
            }
            SystemMessageReadManager.addAllSystemMessageReads(list)
            mAdapter.notifyDataSetChanged()
            showCustomToast("清除成功")
        }

        findViewById<CustomRecyclerView>(R.id.rv_content).setOnRefreshListener {
            getHistory()
        }

        findViewById<CustomRecyclerView>(R.id.rv_content).setOnScrollToBottomListener {
            if (mHasMore) {
                getHistory(mLastMessage)
            }
        }
    }

    override fun init() {
        NotificationManager.removeSystemNotification()
        ChatMessageManager.clearUserNoReadMessage(mUserId)
        findViewById<CustomRecyclerView>(R.id.rv_content).recyclerView.initLinearLayoutManager()
            .addItemDecoration { position ->
                val rect = Rect()
                rect.left = 0
                // Only the first row gets an 8dp top gap, and every row gets 8dp below, so the
                // list has equal spacing at both ends and between rows.
                rect.top = if (position == 0) 8.toDp() else 0
                rect.right = 0
                rect.bottom = 8.toDp()
                return@addItemDecoration rect
            }.setNestedScrollingEnabled()
            .setAdapter(mAdapter)
        getHistory()
    }

    /**
     * A call made while isGetting is true does nothing. mHasMore is cleared after a short page, so
     * once the history is exhausted, later scroll calls never fetch again; refresh still reloads.
     */
    private fun getHistory(lastMessage: V2TIMMessage? = null) {
        if (isGetting) {
            // A call that arrives while a fetch is running only dismisses the loading dialog, and
            // only when at most one page is loaded; it never queues another fetch.
            if (mMessages.size <= 20) {
                findViewById<EmptyLayout>(R.id.ll_empty).dismissDialog()
            }
            return
        }
        isGetting = true
        // The full loading state appears only for a first load or a reload. A next-page fetch
        // relies on the list's bottom footer instead.
        if (lastMessage == null) {
            findViewById<EmptyLayout>(R.id.ll_empty).showLoading()
        }
        ChatMessageManager.getUserHistory(mUserId, lastMessage, 20) {
            // A null result leaves mMessages untouched, but the empty or content state and the
            // paging flags below are still updated.
            if (it != null) {
                val list: ArrayList<ChatMessageBean> = arrayListOf()
                it.forEach { item ->
                    val bean = ChatMessageManager.toMessage(item)
                    // Rows that convert to MessageType.NONE are dropped, so a full raw page of 20
                    // can show fewer rows.
                    if (bean.type != MessageType.NONE) {
                        list.add(bean)
                    }
                }
                // A null anchor means a reload, so the old rows are replaced rather than added to.
                if (lastMessage == null) {
                    mMessages.clear()
                }
                mMessages.addAll(list)
                mAdapter.notifyDataSetChanged()
                if (lastMessage == null) {
                    findViewById<CustomRecyclerView>(R.id.rv_content).recyclerView.layoutManager?.scrollToPosition(
                        0
                    )
                }
            }
            findViewById<EmptyLayout>(R.id.ll_empty).dismissDialog()
            if (mMessages.isEmpty()) {
                findViewById<EmptyLayout>(R.id.ll_empty).showEmpty()
            } else {
                findViewById<EmptyLayout>(R.id.ll_empty).showContent()
            }
            // The anchor is taken from the raw result and not the filtered list, so the next page
            // starts after the last fetched message even when that message was dropped.
            mLastMessage = if (it.isNullOrEmpty()) null else it.last()
            // The test uses the raw count: 20 messages means another page is assumed and the
            // footer loader is shown. A count of 13, or a null result, clears mHasMore and hides
            // the footer. If the last page holds exactly 20, one more fetch returns empty before
            // paging stops.
            if (it?.size == 20) {
                isGetting = false
                mHasMore = true
                findViewById<CustomRecyclerView>(R.id.rv_content).showLoading()
            } else {
                isGetting = false
                mHasMore = false
                findViewById<CustomRecyclerView>(R.id.rv_content).hideAllBottom()
            }
        }
    }

}
